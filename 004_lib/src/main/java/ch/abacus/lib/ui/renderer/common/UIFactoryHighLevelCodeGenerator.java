/*
 * Contract for emitting source in larger pieces. These include declarations, container setup,
 * attaching controls to a content pane with constraints and layout flags, custom code, the
 * preamble and epilogue, and the classes.
 */
package ch.abacus.lib.ui.renderer.common;

interface UIFactoryHighLevelCodeGenerator {
	void generateDeclaration(Object oObject, String sObjectIdentifier, String sTypeName, boolean bDeclareAsMember) throws UIFactoryException;

	void generateBasicContainerInitialization (String sContainerName, String sContainerType) throws UIFactoryException;

	void generateBasicControlToContentPaneAttachment (String sControlName, String sContainerName, String sConstraints, boolean bHorizontal, boolean bVertical, boolean bPadded, boolean bScrollable);

	void generateAdditionalCustomCode (String sCode);

	void generatePreamble (String sPackageName, String sMainClass) throws UIFactoryException;

	void generateEpilogue(String sRootIdentifier, String sLookAndFeel) throws UIFactoryException;

	void generateClasses() throws UIFactoryException;

}
