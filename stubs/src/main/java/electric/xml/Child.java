package electric.xml;

/**
 * Stand-in for the outside electric.xml library: a node that can be the
 * child of an element (an Element, a CData section or a piece of text).
 */
public abstract class Child extends Node {
}
