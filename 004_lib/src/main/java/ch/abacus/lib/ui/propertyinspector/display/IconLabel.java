/*
 * Render label that shows a value's text and the icon at the value's index in the entry list.
 */
package ch.abacus.lib.ui.propertyinspector.display;

import ch.abacus.lib.ui.propertyinspector.core.StringEntry;

import java.util.List;

import javax.swing.Icon;

public class IconLabel extends RenderLabel {
	
	private List<StringEntry> list;
	private List<Icon> icons;

	public IconLabel(List<StringEntry> list, List<Icon> icons) {
		this.list = list;
		this.icons = icons;
		setOpaque(true);
	}
	
	private int indexOf(Object value) {
		for (int i = 0; i < list.size(); i++) {
			// StringEntry does not override equals, so only the identical entry object matches,
			// never its text.
			if (list.get(i).equals(value)) {
				return i;
			}
		}		
		return -1;
	}

	public void refreshLabel(Object value) {
		int index;
		if(value==null)
			value="";
		setText(value.toString());
		index = indexOf(value);
		// Cleared first so an unmatched value, or an index beyond the icon list, shows no icon.
		setIcon(null);
		if (index != -1 && icons != null && index < icons.size()) {
			setIcon(icons.get(index));
		}
	}
}
