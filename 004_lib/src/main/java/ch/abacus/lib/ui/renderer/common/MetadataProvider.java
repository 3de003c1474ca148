package ch.abacus.lib.ui.renderer.common;

/**
 * Reflection helpers the constant resolution uses.
 */
public class MetadataProvider {

	public MetadataProvider(MetaProject theProject) {
	}

	/** The value of a static field, e.g. ("javax.swing.SwingConstants", "LEFT"). */
	public static Object GetFieldValueAsObject(String sClassName, String sFieldName) throws Exception {
		Class theClass = Class.forName(sClassName, true, Thread.currentThread().getContextClassLoader());
		return theClass.getField(sFieldName).get(null);
	}

	/** The value of a public field of the object's class, e.g. (a Color, "white"). */
	public static Object GetFieldValueAsObject(Object theObject, String sFieldName) throws Exception {
		return theObject.getClass().getField(sFieldName).get(theObject);
	}

	/** An instance of the class made by its public no-argument constructor, or null when it has none. */
	public static Object createBogusObject(Class theClass) {
		try {
			return theClass.getConstructor().newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
