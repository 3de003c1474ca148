/*
 * Records a listener interface name, a sample object and the names of the methods that add and
 * remove such listeners, with getters for the two method names.
 */
package ch.abacus.lib.ui.renderer.common;

public class ListenerEntry
{
	public String sInterfaceName;
	public Object objExample;
	public String sAddListenerMethod;
	public String sRemoveListenerMethod;

	public ListenerEntry(String theInterfaceName, Object theSample, String theAddMethod, String theRemoveMethod)
	{
		sInterfaceName = theInterfaceName;
		objExample = theSample;
		sAddListenerMethod = theAddMethod;
		sRemoveListenerMethod = theRemoveMethod;
	} //ListenerEntry

	public String getAddListenerMethod()
	{
		return sAddListenerMethod;
	}

	public String getRemoveListenerMethod()
	{
		return sRemoveListenerMethod;
	}
} //ListenerEntry
