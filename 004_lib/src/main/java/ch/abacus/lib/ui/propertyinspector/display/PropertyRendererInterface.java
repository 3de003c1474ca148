/*
 * Marker interface that adds nothing to Swing's TableCellRenderer.
 */
package ch.abacus.lib.ui.propertyinspector.display;

import javax.swing.table.TableCellRenderer;

public interface PropertyRendererInterface extends TableCellRenderer {

}
