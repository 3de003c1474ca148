/*
 * Selected object plus an optional class key; a non-null key, not the object, selects its class
 * description.
 */
package ch.abacus.lib.ui.propertyinspector.display;

public class ObjectInstance {
	
	private Object className;
	private Object object;
	
	public ObjectInstance(Object className, Object object) {
		this.className=className;
		this.object=object;
	}
	
	public Object getClassName() {
		return className;
	}
	
	public Object getObject() {
		return object;
	}

}
