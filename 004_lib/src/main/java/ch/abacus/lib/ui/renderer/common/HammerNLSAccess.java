/*
 * Holds a key and its documentation text as two public fields.
 */
package ch.abacus.lib.ui.renderer.common;

public class HammerNLSAccess
{
	public String sKey;
	public String sDocument;

	public HammerNLSAccess(String sKey, String sDoc)
	{
		this.sKey = sKey;
		sDocument = sDoc;
	}
} //HammerNLSAccess
