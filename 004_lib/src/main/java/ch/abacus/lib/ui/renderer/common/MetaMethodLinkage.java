package ch.abacus.lib.ui.renderer.common;

/**
 * Class represents method in MetaObject
 * 
 */
public class MetaMethodLinkage {
	/**
	 * Method
	 */
	public MetaMethod theMethod;

	/**
	 * Method listener.
	 * 
	 * (e.g. ActionListener...)
	 */
	public MetaClassDetail theListener;

	/**
	 * Pointer to next method.
	 */
	public MetaMethodLinkage theNextMethod;

	/**
	 * CTOR.
	 * 
	 * Init method as method listener.
	 * 
	 * @param objMethod
	 * @param objListener
	 */
	public MetaMethodLinkage(MetaMethod objMethod, MetaClassDetail objListener) {
		theMethod = objMethod;
		theListener = objListener;
	}

	/**
	 * CTOR.
	 * 
	 * Find method, listener for object.
	 * 
	 * @param sMethodName
	 * @param objDesignClass
	 */
	public MetaMethodLinkage(String sMethodName, MetaClass objDesignClass) {

		// Find method in the listeners of the class.
		MetaMethod objMethod = null;
		theListener = objDesignClass.theMetadata.theFirstListener;

		// Walk listener.
		while (theListener != null) {
			// Get method.
			objMethod = theListener.getMethod(sMethodName);

			// If method was found stop.
			if (objMethod != null)
				break;

			// Continue with next listener.
			theListener = theListener.theNextClass;
		}

		// Set method.
		theMethod = objMethod;
	}

	/**
	 * Clone method linkage.
	 * 
	 * @return Cloned method linkage.
	 */
	public MetaMethodLinkage Clone() {
		MetaMethod theClonedMethod = new MetaMethod(theMethod);

		return new MetaMethodLinkage(theClonedMethod, this.theListener);
	}
}
