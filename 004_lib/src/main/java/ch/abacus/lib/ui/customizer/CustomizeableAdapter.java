/*
 * Gives every CustomizeableListener callback an empty body, so a subclass overrides only the
 * events it handles.
 */
package ch.abacus.lib.ui.customizer;

public abstract class CustomizeableAdapter implements CustomizeableListener
{

	public void customizeableComponentValueChanged(Object _Sender)
	{
	}

	public void abaDisplay(Object _Sender, Object _Parameters)
	{
	}

	public void handleMessage(Object _Sender, Object _Message, Object _Parameters)
	{
	}

}
