/*
 * Table cell editor that also reports whether its value changed and accepts a read-only mode.
 */
package ch.abacus.lib.ui.propertyinspector.display;

import javax.swing.table.TableCellEditor;

public interface PropertyValueEditorInterface extends TableCellEditor {

    public boolean isModified();

    public void initialized();

    void setValueEditorReadOnly(boolean readOnly);
}
