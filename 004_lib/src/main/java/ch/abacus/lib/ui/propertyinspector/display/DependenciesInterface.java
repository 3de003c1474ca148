/*
 * Callback that updates dependent display properties after a property's value changes.
 */
package ch.abacus.lib.ui.propertyinspector.display;

public interface DependenciesInterface {

	public abstract void checkDependencies(
			DisplayProperty displayProperty,
			Object changedValue,
			DisplayProperties displayProperties);

}
