/*
 * Turns a design project's object tree into generated Java source, compiles it, and moves the
 * compiled class and source files into an output directory. CreateUI drives the run:
 * ProcessObjects walks the MetaObject tree depth-first, wraps each object in a UIFactoryBlueprint
 * and links it into a UIFactoryBroadcaster tree rooted at BroadcasterHead. That tree then emits
 * its code between a preamble and an epilogue, and the resulting text also feeds theCodeJumper.
 * BroadcasterHead is shared state: the first ProcessObjects call on an instance sets it, and
 * CreateUI reads it afterwards.
 */
package ch.abacus.lib.ui.renderer.common;

import ch.abacus.lib.ui.renderer.programmableCompiler.ProgrammableCompiler;

import electric.xml.ParseException;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class UIFactoryAssemblyLine {
	protected String                  sObjectDescriptionDocumentName;
	protected String                  sMetaDataDocumentName;
	protected String                  sPackageName;
	protected UIFactoryBroadcaster     BroadcasterHead;
	protected boolean                 bDebugCall            = false;
	protected MetadataProvider factoryMetadata;
	protected ProgrammableCompiler            dc;
	protected UIFactoryInvokeHelper     invHelper;
	protected UIFactoryComponentFactory componentFactory = null;
	protected String sConstructorParamList = null;
	protected String sPreConstructionCode = null;
	public String sOutputDirectoryName = "";
	public UIFactoryCodeJumper theCodeJumper = null;
	public MetaProject theDesignProject;

	/**
	 * Only stores the project and output directory and creates the compiler; nothing is generated
	 * until CreateUI runs.
	 */
	public UIFactoryAssemblyLine(MetaProject theProject, String sWorkingDirectory) throws ParseException
	{
		sOutputDirectoryName = sWorkingDirectory;
		theDesignProject = theProject;
		dc                 = new ProgrammableCompiler();
	}
	/**
	 * Process all objects.
	 */
	public boolean ProcessObjects (UIFactoryBroadcaster theParent, MetaObject theObject) throws Throwable
	{
		int                   iIndex;

		String                 sObjectIdentifier;

		MetaProperty theProperty;

		String sValue;

		// Copies one MetaObject's name, custom code strings and property values into a new
		// blueprint and links it into the broadcaster tree under theParent. It then recurses into
		// the children, so the broadcaster tree mirrors the MetaObject tree. It always returns
		// true; failures surface as exceptions.
		sObjectIdentifier = theObject.getName();
		String sPostConstructionCode = theObject.getPostConstructionCode();
		String sPreConstructionCode = theObject.getPreConstructionCode();
		String sConstructorParameters = theObject.getConstructorParameters();

		UIFactoryBlueprint objMetaObject = new UIFactoryBlueprint(theObject);

		if (objMetaObject == null) {
			throw new UIFactoryException("Cannot create object " + sObjectIdentifier);
		}

		/*
		 * Fix parent relationships 
		 * */

		String sParentName = null;

		UIFactoryBroadcaster oThisObjectAccessor;

		// Only the first object processed on this instance becomes BroadcasterHead and gets no
		// parent; CreateUI relies on this by passing the still-null head for the root. Every later
		// object is appended under theParent, which must then be non-null, and takes the parent's
		// identifier and blueprint.
		if (BroadcasterHead==null) {
			BroadcasterHead = new UIFactoryBroadcaster(objMetaObject, sObjectIdentifier);
			oThisObjectAccessor = BroadcasterHead;

		} else {
			oThisObjectAccessor = new UIFactoryBroadcaster(objMetaObject, sObjectIdentifier);
			theParent.addChildObject(oThisObjectAccessor);
			sParentName = theParent.sObjectIdentifier;
			objMetaObject.setParentMeta(theParent.oTheObject);
		}

		// Null strings are skipped, so the blueprint keeps whatever it holds for code that the
		// object does not define.
		if (sPostConstructionCode != null) {
			objMetaObject.setCustomCode(sPostConstructionCode);
		}
 
		if (sConstructorParameters != null) {
			objMetaObject.setConstructorParameterList(sConstructorParameters);
		}

		if (sPreConstructionCode != null) {
			objMetaObject.setPreConstructionCode(sPreConstructionCode);
		}

		/*
		 * Store all defined properties 
		 * */
		theProperty = theObject.theFirstProperty;

		// Properties form a linked list. Each value keeps its own index, and null literals are
		// skipped rather than compacted: for values ["a", null, "c"], only indexes 0 and 2 are
		// set.
		while (theProperty != null) {
			int iValueCount = theProperty.getValueCount();
			for (iIndex = 0; iIndex < iValueCount; iIndex++) {
				sValue = theProperty.getLiteralValue(iIndex);
				if (sValue!=null) {
				objMetaObject.setPropertyValue(theProperty.theName, iIndex, sValue);
				}
			}

			theProperty = theProperty.theNextProperty;

		}

		/* 
		 * Assign parent name if exists 
		 * */
		if (sParentName != null) {
			objMetaObject.setContainerName(sParentName);
		}

		/*
		 * Objects that have a parent are declared as members
		 * */
		if (theObject.theParentObject!=null) {
		objMetaObject.setDeclareAsMember(Boolean.TRUE);
		}

		MetaObject theChild = theObject.theFirstChild;

		// Children are handled only after this node has been appended, so their broadcasters keep
		// sibling order and generateCode later visits them in that order.
		while (theChild!=null) {
				ProcessObjects(oThisObjectAccessor, theChild);
				theChild = theChild.theNextObject;
		}

		return true;
	}

	/**
	 * Runs the full pipeline and returns true. The order is: build metadata and the code
	 * generator, build the tree, emit the preamble, emit the tree's code, emit the epilogue, then
	 * compile and relocate the output. The main class name comes from the first object's class
	 * metadata.
	 */
	public boolean CreateUI() throws Throwable {
		int iIndex;

		MetaObject theRootObject = theDesignProject.getFirstObject();
		String sTransientDirectory = theDesignProject.theProgramData.sTransientDirectory;
		String sProjectName = theDesignProject.theProgramData.sProjectName;
		String sMainClass = theDesignProject.getFirstObject().theClass.getMetadata().sClassName;
		boolean bAbalet  = theDesignProject.theProgramData.bAbalet;
		boolean bApplication = theDesignProject.theProgramData.bApplication;

		String sPackage = theDesignProject.theProgramData.sPackageName;
		String sPlatformLookAndFeel = theDesignProject.theProgramData.sPlatformLookAndFeel;


		MetadataProvider factoryMetadata = new MetadataProvider(theDesignProject);
		 componentFactory = new UIFactoryComponentFactory(null,factoryMetadata);
		
		UIFactoryCodeGenerator codeOutput = new UIFactoryCodeGenerator(factoryMetadata,theDesignProject,theRootObject);
		// On a fresh instance BroadcasterHead is still null here, so the root becomes the head
		// that is used below.
		ProcessObjects(BroadcasterHead, theRootObject);

		codeOutput.generatePreamble(sPackage, sMainClass);

		BroadcasterHead.generateCode(codeOutput);
		codeOutput.generateEpilogue(BroadcasterHead.sObjectIdentifier,sPlatformLookAndFeel);

		String sSourceCode = codeOutput.getFormattedSource();

		// DEBUG- - -
		File outstuff = new File("TheStuff");
		// Writes the generated source to a file named TheStuff in the process's current directory.
		PrintWriter pw  = new PrintWriter(new FileWriter(outstuff));
		pw.print(sSourceCode);
		pw.close();
		// - - - DEBUG END
		
		String defns[] = { sSourceCode };

		theCodeJumper = new UIFactoryCodeJumper(sSourceCode);

		String sClassPath = System.getProperty("java.class.path"); 
		int iOtherClassPaths = theDesignProject.theProgramData.getAdditionalClassPathCount();
		String sPathSeparator = System.getProperty("path.separator");
		
		// Appends each additional path after the running class path. For example, with "app.jar"
		// plus "x.jar" and ":" as the separator, the result is "app.jar:x.jar".
		for (int iClassPath = 0; iClassPath < iOtherClassPaths; iClassPath++) {
			sClassPath += sPathSeparator + theDesignProject.theProgramData.getAdditionalClassPath(iClassPath);
		}

		dc.setProperty("javaClassPath",sClassPath);

		// Without a transient directory, tempDirNameRoot keeps whatever value the compiler already
		// has, and that value is read back below.
		if (sTransientDirectory != null) 
			dc.setProperty("tempDirNameRoot", sTransientDirectory);


		File[] files = dc.compileClassesToFiles(defns);

		int iFilesToWrite = files.length;
		String sTempDir = dc.getProperty("tempDirNameRoot");

		// Each path is relocated relative to the temp directory name. For example,
		// "/tmp/gen/pkg/Main.class" with tempDirNameRoot "gen" takes "/" as the separator and
		// keeps "/pkg/Main.class". With output directory "out", the files go to
		// "out/pkg/Main.class" and "out/pkg/Main.java", and "out/pkg" is created first.
		for (iIndex=0; iIndex<iFilesToWrite;iIndex++) {
			int iMatch = files[iIndex].getPath().indexOf(sTempDir);
			// Paths that lack the temp directory name, or that start with it, are left where the
			// compiler put them.
			if (iMatch>0) {
				String sSeparator = files[iIndex].getPath().substring(iMatch-1, iMatch);
				String sFileSubName = files[iIndex].getPath().substring(iMatch);
				iMatch = sFileSubName.indexOf(sSeparator);
				sFileSubName = sFileSubName.substring(iMatch);  	// this is our file name
				String sOldClassFileName = files[iIndex].getPath();
				// test against empty dir name and fix it
				if (sOutputDirectoryName == null || sOutputDirectoryName.trim().length()==0) {
					sOutputDirectoryName = "." + sSeparator;
				}
				String sNewClassFileName = sOutputDirectoryName + sFileSubName;
				int iSuffix = sNewClassFileName.lastIndexOf(".class");
				String sNewJavaFileName = sNewClassFileName.substring(0,iSuffix) + ".java";
				iSuffix = sOldClassFileName.lastIndexOf(".class");
				String sOldJavaFileName = sOldClassFileName.substring(0,iSuffix) + ".java";
				iSuffix = sNewClassFileName.lastIndexOf(sSeparator);
				String sOutputDirectoryFullPath = sNewClassFileName.substring(0,iSuffix);

				File theOutputDirectory = new File(sOutputDirectoryFullPath);
				theOutputDirectory.mkdirs();
				// The matching .java file beside each .class file is copied as well, and both
				// originals are deleted only after both copies.
				FileCopy.copyFile(sOldClassFileName,sNewClassFileName);
			    FileCopy.copyFile(sOldJavaFileName,sNewJavaFileName);

			    File oldFile = new File(sOldClassFileName);
			    oldFile.delete();
			    oldFile = new File(sOldJavaFileName);
			    oldFile.delete();
			

			}
		}
		dc.cleanup();
		return true;
	}
}
