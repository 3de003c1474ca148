/*
 * Read and write access to an editor's current value.
 */
package ch.abacus.lib.ui.propertyinspector.display.editor;

public interface EditorValueAccessor {

  Object getValue();
  void setValue(Object value);
  
}
