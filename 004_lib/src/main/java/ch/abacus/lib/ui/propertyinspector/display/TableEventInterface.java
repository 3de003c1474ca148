/*
 * Callbacks reporting a changed selected property row or a modified row.
 */
package ch.abacus.lib.ui.propertyinspector.display;

public interface TableEventInterface {
  void propertySelectionChanged(int row);
  void rowModified(int row);
}
