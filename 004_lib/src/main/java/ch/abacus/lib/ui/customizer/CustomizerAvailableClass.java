/*
 * Immutable pair of a metadata class name and the name shown for it; both are set once in the
 * constructor and only read afterwards.
 */
package ch.abacus.lib.ui.customizer;

public class CustomizerAvailableClass
{
	private final String m_metadataClassName;
	private final String m_displayName;

	public CustomizerAvailableClass(String metadataClassName, String displayName)
	{
		m_metadataClassName = metadataClassName;
		m_displayName = displayName;
	}

	public String getMetadataClassName()
	{
		return m_metadataClassName;
	}

	public String getDisplayName()
	{
		return m_displayName;
	}
}
