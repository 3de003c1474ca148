package ch.abacus.lib.ui.renderer.common;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The default Swing listeners every metadata class offers. Each entry holds the listener type's
 * simple name (adapters are extended, listeners implemented by the generated code), a sample
 * object whose declared methods are the listener's methods, and the add/remove methods.
 */
public class ListenerCollection {
	public ListenerEntry[] objDefaultListeners = {
		new ListenerEntry("ActionListener", new UIFactoryActionListener(), "addActionListener", "removeActionListener"),
		new ListenerEntry("AdjustmentListener", new UIFactoryAdjustmentListener(), "addAdjustmentListener", "removeAdjustmentListener"),
		new ListenerEntry("ChangeListener", new UIFactoryChangeListener(), "addChangeListener", "removeChangeListener"),
		new ListenerEntry("ContainerAdapter", new UIFactoryContainerAdapter(), "addContainerListener", "removeContainerListener"),
		new ListenerEntry("FocusAdapter", new UIFactoryFocusAdapter(), "addFocusListener", "removeFocusListener"),
		new ListenerEntry("ItemListener", new UIFactoryItemListener(), "addItemListener", "removeItemListener"),
		new ListenerEntry("ListSelectionListener", new UIFactoryListSelectionListener(), "addListSelectionListener", "removeListSelectionListener"),
		new ListenerEntry("MouseMotionAdapter", new UIFactoryMouseMotionAdapter(), "addMouseMotionListener", "removeMouseMotionListener"),
		new ListenerEntry("TreeSelectionListener", new UIFactoryTreeSelectionListener(), "addTreeSelectionListener", "removeTreeSelectionListener")
	};

	public int iListenerCount = objDefaultListeners.length;

	/** Index of the default listener of that name, -1 if it is none. */
	public int getDefaultListenerClass(String sListenerName) {
		for (int i = 0; i < iListenerCount; i++) {
			if (objDefaultListeners[i].sInterfaceName.equals(sListenerName))
				return i;
		}
		return -1;
	}

	public String getDefaultListenerName(int iListener) {
		return objDefaultListeners[iListener].sInterfaceName;
	}

	public String getAddListenerName(int iListener) {
		return objDefaultListeners[iListener].getAddListenerMethod();
	}

	public String getRemoveListenerName(int iListener) {
		return objDefaultListeners[iListener].getRemoveListenerMethod();
	}

	/**
	 * A fresh metadata class for the listener: the listener type's full name, no default
	 * listeners of its own, and one empty method for each method the sample declares.
	 */
	public MetaClassDetail getDefaultListenerClassMetadata(int iListener) {
		ListenerEntry theEntry = objDefaultListeners[iListener];
		Class theSampleClass = theEntry.objExample.getClass();
		Class theType = theSampleClass.getSuperclass();
		if (theType == Object.class)
			theType = theSampleClass.getInterfaces()[0];

		MetaClassDetail theListener = new MetaClassDetail(theEntry.sInterfaceName, theType.getName());
		theListener.bDefaultListeners = false;
		theListener.sAddListenerMethod = theEntry.getAddListenerMethod();
		theListener.sRemoveListenerMethod = theEntry.getRemoveListenerMethod();

		Method[] theMethods = theSampleClass.getDeclaredMethods();
		Arrays.sort(theMethods, new Comparator() {
			public int compare(Object a, Object b) {
				return ((Method) a).getName().compareTo(((Method) b).getName());
			}
		});
		for (int i = 0; i < theMethods.length; i++) {
			String sName = theMethods[i].getName();
			String sEvent = theMethods[i].getParameterTypes()[0].getSimpleName();
			theListener.addMethod(sName, "public void " + sName + "(" + sEvent + " e)\r\n{\r\n}\r\n", "");
		}
		return theListener;
	}
}
