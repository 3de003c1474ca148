/*
 * Checked exception that carries only a message text.
 */
package ch.abacus.lib.ui.renderer.programmableCompiler;

public class CompilationException extends Exception {
    
    public CompilationException(String msg) {
        super(msg);
    }

}
