/*
 * Pairs an arbitrary property value with its display text; toString returns that text, so
 * components rendering the entry show the translated name.
 */
package ch.abacus.lib.ui.propertyinspector.core;

public class StringEntry {

	private Object property;
	private String translatedName;

	public StringEntry(Object property, String translatedName) {
		this.property = property;
		this.translatedName = translatedName;
	}

	public Object getProperty() {
		return property;
	}

	public String getTranslatedName() {
		return translatedName;
	}

	public String toString() {
		return translatedName;
	}
}
