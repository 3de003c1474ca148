package ch.abacus.lib.ui.renderer.common;

import com.ibm.cf.CodeFormatter;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Writes the Swing class of a project. The class is named after the project (its program data's
 * project name, else the project's name without extension); its constructor creates the objects
 * (the ones below the root as members), gives each container an AnchoringLayoutManager, sets the
 * properties, adds the objects to their containers and shows the root object. Its renderer, over
 * an empty project, resolves the constants and translates the texts (with the configuration's and
 * the project's NLS documents) when the class runs. Listener methods
 * become inner classes; main sets the look and feel and creates the class. Comments of the form
 * / ***__@Kind: [name] *** / and / ***__@@Kind: [name] *** / mark where a class, member, property,
 * listener or method begins and ends (see UIFactoryCodeJumper).
 */
public class UIFactoryCodeGenerator implements UIFactoryHighLevelCodeGenerator, UIFactoryLowLevelCodeGenerator {
	MetadataProvider theMetadata;
	MetaProject theDesignProject;
	MetaObject theRootObject;

	String sPackageName = null;
	String sClassName = null;
	String sLookAndFeel = null;

	StringBuilder sMembers = new StringBuilder();
	StringBuilder sBody = new StringBuilder();
	StringBuilder sListenerClasses = new StringBuilder();
	StringBuilder sEnd = new StringBuilder();

	// container identifier -> the expression whose layout holds the children
	HashMap theContainerPanes = new HashMap();
	// identifier -> listener registrations waiting for the object's declaration
	HashMap thePendingListeners = new HashMap();
	List theFilledSplits = new ArrayList();

	public UIFactoryCodeGenerator(MetadataProvider theMetadata, MetaProject theDesignProject, MetaObject theRootObject) {
		this.theMetadata = theMetadata;
		this.theDesignProject = theDesignProject;
		this.theRootObject = theRootObject;
	}

	//
	// high level
	//

	/** sMainClass, the root object's metadata class, names the class only when the project names none. */
	public void generatePreamble(String sPackageName, String sMainClass) throws UIFactoryException {
		this.sPackageName = sPackageName;
		String sName = theDesignProject.theProgramData.sProjectName;

		if (sName == null || sName.trim().length() == 0) {
			sName = theDesignProject.getName();
			if (sName != null && sName.indexOf('.') != -1)
				sName = sName.substring(0, sName.indexOf('.'));
		}
		if (sName == null || sName.trim().length() == 0)
			sName = sMainClass;

		sClassName = sName.trim().replaceAll("[^A-Za-z0-9_$]", "_");
		if (!Character.isJavaIdentifierStart(sClassName.charAt(0)))
			sClassName = "_" + sClassName;

		sMembers.append("AbaRenderer theRenderer = new AbaRenderer(\"<Project><Objects/></Project>\", false, null, 3);\n");
		println("theRenderer.load();");

		for (int i = 0; i < theDesignProject.theLocalNLSDocuments.size(); i++) {
			HammerNLSAccess theDocument = (HammerNLSAccess) theDesignProject.theLocalNLSDocuments.get(i);
			println("theRenderer.addNLSDocument(" + MetaParameter.getJavaLiteral(null, theDocument.sDocument) + ", "
				+ MetaParameter.getJavaLiteral(null, theDocument.sKey) + ");");
		}
	}

	public void generateDeclaration(Object oObject, String sObjectIdentifier, String sTypeName, boolean bDeclareAsMember) throws UIFactoryException {
		if (sTypeName == null)
			throw new UIFactoryException("Object " + sObjectIdentifier + " has no class");

		UIFactoryBlueprint theBlueprint = (UIFactoryBlueprint) oObject;
		String sParameters = theBlueprint.sConstructorParameterList == null ? "" : theBlueprint.sConstructorParameterList;

		if (bDeclareAsMember) {
			sMembers.append("/***__@MemberData: [" + sObjectIdentifier + "] ***/\n");
			sMembers.append(sTypeName + " " + sObjectIdentifier + ";\n");
			sMembers.append("/***__@@MemberData: [" + sObjectIdentifier + "] ***/\n");
			println(sObjectIdentifier + " = new " + sTypeName + "(" + sParameters + ");");
		} else {
			println(sTypeName + " " + sObjectIdentifier + " = new " + sTypeName + "(" + sParameters + ");");
		}

		String sListeners = (String) thePendingListeners.remove(sObjectIdentifier);
		if (sListeners != null)
			print(sListeners);
	}

	/** sContainerType is the container type's name; frames and abalets lay out their content pane. */
	public void generateBasicContainerInitialization(String sContainerName, String sContainerType) throws UIFactoryException {
		String sPane = sContainerName;

		if (sContainerType.equals("frame") || sContainerType.equals("abalet"))
			sPane = sContainerName + ".getContentPane()";

		sMembers.append("AnchoringLayoutManager lm_" + sContainerName + " = new AnchoringLayoutManager();\n");
		println(sPane + ".setLayout(lm_" + sContainerName + ");");
		theContainerPanes.put(sContainerName, sPane);
	}

	/**
	 * Adds the control to its container. In a container with an anchoring layout sConstraints holds
	 * the anchored sides (letters L, R, T, B); in a tabbed pane (bPadded) it is the tab title. A
	 * horizontal or vertical split pane takes the first control left or top, the next right or
	 * bottom. A control that scrolls (bScrollable) is added inside a scroll pane of its size and place.
	 */
	public void generateBasicControlToContentPaneAttachment(String sControlName, String sContainerName, String sConstraints,
			boolean bHorizontal, boolean bVertical, boolean bPadded, boolean bScrollable) {
		String sPane = (String) theContainerPanes.get(sContainerName);

		if (sPane != null) {
			String sAdded = sControlName;
			if (bScrollable) {
				sAdded = "sp_" + sControlName;
				println("JAScrollPane " + sAdded + " = new JAScrollPane(" + sControlName + ");");
				println(sAdded + ".setSize(" + sControlName + ".getSize());");
				println(sAdded + ".setLocation(" + sControlName + ".getLocation());");
				println(sAdded + ".getViewport().setBackground(" + sControlName + ".getBackground());");
			}
			println(sPane + ".add(\"" + sControlName + "\", " + sAdded + ");");
			println("lm_" + sContainerName + ".setAnchoring(" + sAdded + ", " + (sConstraints.indexOf('L') != -1) + ", "
				+ (sConstraints.indexOf('R') != -1) + ", " + (sConstraints.indexOf('T') != -1) + ", " + (sConstraints.indexOf('B') != -1) + ");");
		} else if (bHorizontal || bVertical) {
			boolean bFirst = !theFilledSplits.contains(sContainerName);
			theFilledSplits.add(sContainerName);
			String sSide = bHorizontal ? (bFirst ? "Left" : "Right") : (bFirst ? "Top" : "Bottom");
			println(sContainerName + ".set" + sSide + "Component(" + sControlName + ");");
		} else if (bPadded) {
			println(sContainerName + ".addTab(" + sConstraints + ", " + sControlName + ");");
		} else {
			println(sContainerName + ".add(" + sControlName + ");");
		}
	}

	public void generateAdditionalCustomCode(String sCode) {
		println(sCode);
	}

	/** The root object is shown at the end of the constructor; main sets the look and feel. */
	public void generateEpilogue(String sRootIdentifier, String sLookAndFeel) throws UIFactoryException {
		this.sLookAndFeel = sLookAndFeel;
		println(sRootIdentifier + ".setVisible(true);");
		generateClasses();
	}

	/** Places the listener classes collected so far after the constructor. */
	public void generateClasses() throws UIFactoryException {
		sEnd.append(sListenerClasses);
		sListenerClasses.setLength(0);
	}

	/**
	 * An inner class for each listener of the object that has code in one of its methods, and its
	 * registration right after the object's declaration.
	 */
	public void generateListenerClasses(String sObjectIdentifier, UIFactoryBlueprint theBlueprint) {
		List theListeners = new ArrayList();

		for (MetaMethodLinkage theMethod = theBlueprint.theObject.theFirstMethod; theMethod != null; theMethod = theMethod.theNextMethod) {
			if (!theListeners.contains(theMethod.theListener) && !MetaMethod.IsStub(theMethod.theMethod.getCode()))
				theListeners.add(theMethod.theListener);
		}

		String sRegistrations = "";

		for (int i = 0; i < theListeners.size(); i++) {
			MetaClassDetail theListener = (MetaClassDetail) theListeners.get(i);
			String sListenerName = theListener.sClassName;
			String sListenerType = theListener.sFullClassName == null ? sListenerName : theListener.sFullClassName;
			String sAddMethod = theListener.sAddListenerMethod;
			String sInnerClass = sObjectIdentifier + "$$$" + sListenerName;

			if (sAddMethod == null || sAddMethod.length() == 0)
				sAddMethod = "add" + sListenerName.replaceAll("Adapter$", "Listener");

			sRegistrations += sObjectIdentifier + "." + sAddMethod + "(new " + sInnerClass + "());\n";

			sListenerClasses.append("/***__@Listener: [" + sInnerClass + "] ***/\n");
			sListenerClasses.append("class " + sInnerClass + (sListenerName.endsWith("Adapter") ? " extends " : " implements ") + sListenerType + " {\n");

			for (MetaMethodLinkage theMethod = theBlueprint.theObject.theFirstMethod; theMethod != null; theMethod = theMethod.theNextMethod) {
				if (theMethod.theListener == theListener) {
					String sMethodName = theMethod.theMethod.getMethodName();
					sListenerClasses.append("/***__@Method: [" + sMethodName + "] ***/\n");
					sListenerClasses.append(theMethod.theMethod.getCode() + "\n");
					sListenerClasses.append("/***__@@Method: [" + sMethodName + "] ***/\n");
				}
			}
			sListenerClasses.append("}\n");
			sListenerClasses.append("/***__@@Listener: [" + sInnerClass + "] ***/\n");
		}

		if (sRegistrations.length() > 0)
			thePendingListeners.put(sObjectIdentifier, sRegistrations);
	}

	//
	// low level
	//

	public String getSource() {
		return getSource(sPackageName, sLookAndFeel);
	}

	String getSource(String sPackage, String sLookAndFeel) {
		StringBuilder sSource = new StringBuilder();

		if (sPackage != null && sPackage.trim().length() > 0)
			sSource.append("package " + sPackage.trim() + ";\n\n");

		sSource.append("import java.awt.*;\nimport java.awt.event.*;\nimport javax.swing.*;\nimport javax.swing.event.*;\n");
		sSource.append("import ch.abacus.lib.ui.JAScrollPane;\nimport ch.abacus.lib.ui.layout.AnchoringLayoutManager;\n");
		sSource.append("import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;\n\n");
		sSource.append("/***__@Class: [" + sClassName + "] ***/\n");
		sSource.append("public class " + sClassName + " {\n");
		sSource.append(sMembers);
		sSource.append("\npublic " + sClassName + "() throws Exception {\n");
		sSource.append(sBody);
		sSource.append("}\n\n");
		sSource.append(sEnd);
		sSource.append("public static void main(String[] args) throws Exception {\n");

		if (sLookAndFeel != null && sLookAndFeel.trim().length() > 0) {
			sSource.append("try {\nUIManager.setLookAndFeel(\"" + sLookAndFeel.trim() + "\");\n}\n");
			sSource.append("catch (Exception e) {\ne.printStackTrace();\n}\n");
		}

		sSource.append("new " + sClassName + "();\n}\n}\n");
		sSource.append("/***__@@Class: [" + sClassName + "] ***/\n");
		return sSource.toString();
	}

	public String getFormattedSource() {
		return getFormattedSource(0, Integer.MAX_VALUE, sPackageName, sLookAndFeel);
	}

	/** iLineLength lines from line iLineStart (0 based) of the indented source, written for the given package and look and feel. */
	public String getFormattedSource(int iLineStart, int iLineLength, String sPackage, String sLookAndFeel) {
		StringWriter theWriter = new StringWriter();
		new CodeFormatter().formatCode(new StringReader(getSource(sPackage, sLookAndFeel)), theWriter);

		String[] sLines = theWriter.toString().split("\n", -1);
		StringBuilder sResult = new StringBuilder();

		for (int i = Math.max(0, iLineStart); i < sLines.length - 1 && i - iLineStart < iLineLength; i++)
			sResult.append(sLines[i]).append("\n");

		return sResult.toString();
	}

	public void print(String sLine) {
		sBody.append(sLine);
	}

	public void println(String sLine) {
		sBody.append(sLine).append("\n");
	}

	/** A line after the constructor, among the inner classes. */
	public void endPrintln(String sLine) {
		sEnd.append(sLine).append("\n");
	}
}
