package ch.abacus.lib.ui.renderer.common;

/**
 * class for import.
 */
public class MetaImport {
	/**
	 * Next import
	 */
	public MetaImport theNextImport = null;

	/**
	 * Import name
	 */
	String sImportName = null;

	/**
	 * CTOR.
	 * 
	 * @param sTheImportName
	 */
	public MetaImport(String sTheImportName) {
		sImportName = sTheImportName;
	}
}
