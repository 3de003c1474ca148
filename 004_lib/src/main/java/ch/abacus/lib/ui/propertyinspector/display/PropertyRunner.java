/*
 * Single-method callback that performs an action on a given object.
 */
package ch.abacus.lib.ui.propertyinspector.display;

public interface PropertyRunner {
    void execute(Object object);

}
