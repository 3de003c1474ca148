package ch.abacus.lib.ui.propertyinspector.display;

import ch.abacus.lib.ui.JAPanel;
import ch.abacus.lib.ui.JAScrollPane;

import java.awt.BorderLayout;
import java.util.HashMap;

/**
 * The property inspector: a panel with the table of the selected objects' properties. Describe the
 * classes in getModel().getClazzes(), set an AccessorInterface, then select objects.
 */
public class PropertyInspector extends JAPanel {

	private HashMap<String, String> languageStrings = new HashMap<String, String>();
	private PropertyTable table = new PropertyTable();
	private PropertyModel model;

	public PropertyInspector() {
		super(new BorderLayout());
		model = new PropertyModel(this, table);
		table.setModel(model);
		table.setTableHeader(null);
		model.initialize();
		add(new JAScrollPane(table), BorderLayout.CENTER);
	}

	public PropertyModel getModel() {
		return model;
	}

	/**
	 * @return the translated texts for the editors a caller adds, by key
	 */
	public HashMap<String, String> getLanguageStrings() {
		return languageStrings;
	}

}
