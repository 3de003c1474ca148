package electric.xml;

import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for the outside electric.xml library: the base of the nodes of
 * the small live XML tree (Node &lt;- Child &lt;- {Element, CData}).
 */
public abstract class Node {

	abstract void write(Writer out, String sIndent) throws IOException;
}
