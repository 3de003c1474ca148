/*
 * Declares a lookup returning a class's bytes for a qualified name.
 */
package ch.abacus.lib.ui.renderer.programmableCompiler;

public interface ClassByteLoader {
    byte[] get(String qualifiedName);
}
