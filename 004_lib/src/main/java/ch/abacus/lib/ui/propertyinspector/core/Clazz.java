package ch.abacus.lib.ui.propertyinspector.core;

/**
 * Describes a class of inspectable objects: its properties and its sub-classes. The key is either a
 * java.lang.Class, which matches its instances, or any other object (such as a class name), which
 * matches what equals it.
 */
public class Clazz {

	private Object key;
	private Clazz parent;
	private Clazzes children = new Clazzes();
	private Properties properties = new Properties();

	public Clazz(Object key) {
		this(key, null);
	}

	/**
	 * @param parent the Clazz whose properties this one inherits; it finds this one as a sub-class
	 */
	public Clazz(Object key, Clazz parent) {
		this.key = key;
		this.parent = parent;
		if (parent != null)
			parent.children.add(this);
	}

	/**
	 * @return the most special Clazz of this tree that matches the object or class name, or null
	 */
	public Clazz findByInstance(Object instance) {
		Clazz clazz = children.findByInstance(instance);
		if (clazz != null)
			return clazz;
		if (key.equals(instance) || (key instanceof Class && ((Class) key).isInstance(instance)))
			return this;
		return null;
	}

	public Clazz getParent() {
		return parent;
	}

	public Properties getProperties() {
		return properties;
	}

}
