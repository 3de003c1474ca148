/*
 * Borderless table that reports the row about to be edited to its model's table event listener
 * before starting the edit.
 */
package ch.abacus.lib.ui.propertyinspector.display;

import ch.abacus.lib.ui.BorderFactory;
import ch.abacus.lib.ui.JATable;
import ch.abacus.lib.ui.validation.IgnoreStandardEventsInterface;

import java.util.EventObject;

public class PropertyTable extends JATable implements IgnoreStandardEventsInterface {


	public  PropertyTable() {
		super();
		setBorder(BorderFactory.createEmptyBorder());
	}
	
	public boolean isValidationIndependent() {
		return true;
	}

	public boolean editCellAt(int row, int column, EventObject e) {
		// Rows past the model's end are refused with false, and no event fires for them.
		if (row >= getModel().getRowCount()) {
			return false;
		}
		// The cast requires this table's model to be a PropertyModel.
		TableEventInterface event = ((PropertyModel) getModel()).getTableEvent();
		if (event != null) {
			event.propertySelectionChanged(row);
		}
		return super.editCellAt(row, column, e);
	}

}
