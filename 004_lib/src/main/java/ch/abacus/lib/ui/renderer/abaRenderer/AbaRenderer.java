/*
 * Builds and runs a Swing user interface from project metadata. A constructor records where the
 * project comes from and calls init, which sets up the class loader, configuration manager, log
 * file and look and feel. load then reads the metadata document and the project. A renderInterface
 * overload produces the Swing objects, either by walking the project's MetaObjects or by
 * constructing a compiled rendering class through reflection. The process* callbacks take a
 * MetaObject and attach its component to the parent's menu bar, tool bar, tab pane, split pane or
 * anchoring layout. Renderers created with the controller share one configuration manager and
 * metadata dispenser through StaticRendererData, and close tears that shared state down once the
 * last renderer leaves. theRenderingDestination holds the top Swing object, which the
 * getBaseFrame* queries read.
 */
package ch.abacus.lib.ui.renderer.abaRenderer;

import ch.abacus.lib.ui.JAScrollPane;
import ch.abacus.lib.ui.layout.AnchoringLayoutManager;
import ch.abacus.lib.ui.renderer.common.AbaMetaDataUser;
import ch.abacus.lib.ui.renderer.common.HammerClassLoader;
import ch.abacus.lib.ui.renderer.common.HammerConfigurationManager;
import ch.abacus.lib.ui.renderer.common.HammerException;
import ch.abacus.lib.ui.renderer.common.HammerFileManager;
import ch.abacus.lib.ui.renderer.common.HammerLNF;
import ch.abacus.lib.ui.renderer.common.HammerLogFileAccess;
import ch.abacus.lib.ui.renderer.common.MetaClass;
import ch.abacus.lib.ui.renderer.common.MetaConstantGroup;
import ch.abacus.lib.ui.renderer.common.MetaConstantGroupCollection;
import ch.abacus.lib.ui.renderer.common.MetaObject;
import ch.abacus.lib.ui.renderer.common.MetaProject;
import ch.abacus.lib.ui.renderer.common.MetaPropertyValueEx;
import ch.abacus.lib.ui.renderer.common.MetaType;
import ch.abacus.lib.ui.renderer.common.MetadataDispenser;
import ch.abacus.lib.ui.renderer.common.RenderingProjectInterface;
import ch.abacus.lib.util.CloseInterface;
import ch.abacus.lib.util.GlobalInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.JTextComponent;

public class AbaRenderer implements AbaMetaDataUser, CloseInterface, AbaRendererInterface
{
   /**
    * Name of the project document used by load; the string-input constructor sets it to "None"
    * when the parameter is the XML text itself.
    */
   public String theXMLDocumentName = "";
   /**
    * Compiled project bytes and their class name; load tries them first for input type 0, and only
    * when the buffer is non-null.
    */
   public byte[] theProzBuffer = null;
   public String theProzBufferClassName = null;
   /**
    * Only stored and reported through getAttachedToDesigner; the rendering code here does not
    * branch on it.
    */
   public boolean attachedToDesigner = false;
   /**
    * Raw XML text; load uses it for input type 3 and in the fallback chain of input type 0.
    */
   public String sBufferedXML = null;              //this one is used for regular string input
   /**
    * Base directory and user home given to the configuration manager and StaticRendererData in
    * init; they stay empty strings unless assigned from outside before init runs.
    */
   public String sBaseDir = "";
   public String sUserHome = "";
   /**
    * Top Swing object of the last render: a JFrame, a JComponent or the enclosing window. It is
    * null until a render method succeeds, and the getBaseFrame* methods throw while it is null.
    */
   public Object theRenderingDestination = null;
   /**
    * The path prefix is joined to a document name with plain string concatenation, so it must end
    * with its own dot, e.g. "ch.abacus.lib.ui.renderer.deploy." + "hammer-configuration.xml".
    */
   public String SystemConfigurationPathName = "ch.abacus.lib.ui.renderer.deploy.";
   public String SystemConfigurationDocumentName = "hammer-configuration.xml";
   public String SystemMetadataDocumentName = "metadata.meta";
   
   /**
    * Name of the metadata document that load appends to the configuration path prefix.
    */
   public String getSystemMetadataDocumentName(){return SystemMetadataDocumentName;}
   public void setSystemMetadataDocumentName(String SystemDocumentName){SystemMetadataDocumentName = SystemDocumentName;}
   public String getSystemConfigurationPathName(){return SystemConfigurationPathName;}
   public void setSystemConfigurationPathName(String systemConfigurationPathName)
   {
	   SystemConfigurationPathName = systemConfigurationPathName;
   }
   public String getSystemConfigurationDocumentName(){return SystemConfigurationDocumentName;}
   public void setSystemConfigurationDocumentName(String systemConfigurationDocumentName)
   {
	   SystemConfigurationDocumentName = systemConfigurationDocumentName;
   }
   

   /**
    * This renderer always reports false here.
    */
   public boolean getGuruState()
   {
      return false;
   }
   
   /**
    * Does nothing in this renderer.
    */
   public void showObject(MetaObject theMetaObject)
   {
      
   }
   
   /**
    * Progress messages are dropped.
    */
   public void tellProgress(String s)
   {
      
   }

	/**
	 * Set in init to the JVM's system properties object. Until then it is null.
	 */
	public Properties props = null;
   public MetaProject theProject = null;
   /**
    * Constructed during field initialization with a reference to this renderer, before any
    * constructor body or init runs.
    */
   public HammerFileManager theFileManager = new HammerFileManager(this);
   /**
    * Created by init, and init throws if the log file cannot be configured; close hands it back
    * and nulls it.
    */
   public HammerLogFileAccess theLogFile = null;
   /**
    * Either the shared manager from StaticRendererData or a private one, depending on the argument
    * init receives.
    */
   public HammerConfigurationManager theConfigurationManager = null;
   public HammerClassLoader theClassLoader = null;

   public Properties getProps()
   {
	   return props;
   }
   
   public String getUserHome()
   {
      return sUserHome;
   }
   
   public String getBaseDir()
   {
      return sBaseDir;
   }

   /**
    * The platform file separator, read in init before the first setupClassLoader call, which needs
    * it for the default "." path.
    */
   public String theSeparator = "";
   public int iVersion = 0;
   public int iRevision = 1;
   public int iSubRevision = 1;
   public int iBuild = 1;
   /**
    * Language id handed to the project before rendering; load sets it from the GlobalInterface
    * when one is present.
    */
   public int theLanguage = 0;
   /**
    * The System.err stream in place before init may redirect it to the log console stream.
    */
   public PrintStream oldErr = null;
   public GlobalInterface theGlobalInterface = null;
   
   /**
    * Mode constants; getMode always returns DESIGN_MODE, whatever setMode is given.
    */
   public static final int NO_MODE = 0;
   public static final int DESIGN_MODE = 1;
   public static final int EXECUTION_MODE = 2;
   
   /**
    * Also chooses how load finds the project (0 tries every source, 1 file, 2 resource, 3 buffered
    * XML) and whether rendering uses the compiled class (4). The four-argument constructors set
    * it; the others leave it at this default.
    */
   public int iInputType = NO_MODE; //not rendering is default
   
   public int getVersionNumber() {return iVersion;}
   public int getRevisionNumber() {return iRevision;}
   public int getSubRevisionNumber() {return iSubRevision;}
   public int getBuildNumber() {return iBuild;}
   
   public HammerLogFileAccess getLogFile() {return theLogFile;}
   public HammerFileManager getFileManager() {return theFileManager;}
   public void setFileManager(HammerFileManager theFileManager) {this.theFileManager = theFileManager;}
   public HammerConfigurationManager getConfigurationManager() {return theConfigurationManager;}
   public void setConfigurationManager(HammerConfigurationManager theConfigurationManager) {this.theConfigurationManager = theConfigurationManager;}
   public HammerClassLoader getClassLoader() {return theClassLoader;}
   public void setClassLoader(HammerClassLoader theClassLoader) {this.theClassLoader = theClassLoader;}
   
   /**
    * Shared metadata provider from StaticRendererData; it stays null for renderers initialized
    * without the controller.
    */
   public MetadataDispenser theMetadataDispenser;                                  // metadata provider
   
   /**
    * Both flags are read from configuration in init and can be overridden afterwards with their
    * setters; bOpenSourceState makes load read the custom metadata as well.
    */
   private boolean bNovaState = false;
   
   private boolean bOpenSourceState = false;
   
   /**
    * Guards the getOriginalFrame* queries, which throw while it is false.
    */
   private boolean bLoaded = false;
   
   /**
    * Name-to-object registry filled by createInterfaceObject and createInterfaceObjectEx. As a
    * WeakHashMap it holds its name keys weakly, so an entry can drop out once its key string is no
    * longer strongly reachable elsewhere.
    */
   protected WeakHashMap theRegisteredInterfaceObjects = new WeakHashMap(0);

   /**
    * When true, setupClassLoader puts the current directory and the user home in front of the
    * class path it builds.
    */
   public boolean bAddDefaultPaths = false;
   public void setBufferedXML(String sData){sBufferedXML = sData;}
   public String getBufferedXML(){return sBufferedXML;}
   public void setAddDefaultPaths(boolean bAddDefaultPaths){this.bAddDefaultPaths = bAddDefaultPaths;}
   public boolean getAddDefaultPaths(){return bAddDefaultPaths;}
   
   /**
    * Order matters: class loader, then configuration, log file, logging flags, look and feel, NLS
    * documents, a second class loader pass with the configured paths, and finally shutdown
    * registration. Any failure to get configuration, log file or look and feel ends in a
    * HammerException, and the renderer is then unusable.
    */
   public void init(boolean bAssociateWithController) throws HammerException
   {
      String sPlaf;
      boolean bConsoleLogging = false;  
      boolean bLogging = false;
      // Null when no renderer has created the shared controller yet.
      StaticRendererData theController = StaticRendererData.getStaticData();
      // Full name of the configuration resource, e.g. the default prefix plus
      // "hammer-configuration.xml".
      String sConfigurationPath = getSystemConfigurationPathName() + getSystemConfigurationDocumentName();
      
      props = System.getProperties();
      theSeparator = props.getProperty("file.separator");
      
      // Saved before any redirection below can replace System.err.
      oldErr = System.err;

      // the class loader has to be set up before the controller and the configuration are created
      ClassLoader theSavedClassLoader = setupClassLoader();

      // With the controller, the first renderer creates the shared StaticRendererData and stores
      // the caller's original context class loader in it, so close can restore that loader later.
      // Later renderers only register with the shared dispenser.
      if (bAssociateWithController)
      {
         if (theController == null)
         {
            theController = new StaticRendererData(this,sBaseDir,sUserHome,theClassLoader,sConfigurationPath);
            StaticRendererData.setSavedClassLoader(theSavedClassLoader);
            StaticRendererData.setStaticData(theController);
         }
         // Every associated renderer adds itself to the shared dispenser, and close removes it
         // again. The dispenser's count decides when the shared state is torn down.
         theMetadataDispenser = StaticRendererData.getMetadataDispenser();
         theMetadataDispenser.add(this);
         theConfigurationManager = theController.getConfigurationManager();
      }
      else
      {
         // Without the controller this renderer gets a private configuration manager, and
         // theMetadataDispenser stays null.
         theConfigurationManager = new HammerConfigurationManager(sBaseDir,sUserHome,theClassLoader,sConfigurationPath);
      }

      // A manager that reports bConfigured as false ends init here, before any logging is set up.
      if (!theConfigurationManager.bConfigured)
      {
         throw new HammerException(HammerException.NO_CONFIGURATION_MANAGER_AVAILABLE,"Cannot Load Hammer Configuration");
      }
      
      theLogFile = new HammerLogFileAccess(this);
      if (!theLogFile.bConfigured)
      {
         throw new HammerException(HammerException.NO_LOGFILE_AVAILABLE,"Cannot open or create hammer log file");
      }

      // Nova and OpenSource are read with the same boolean check as the logging switches.
      bConsoleLogging = theConfigurationManager.checkConfigurationSetting("ConsoleLogging");
      bNovaState = theConfigurationManager.checkConfigurationSetting("Nova");
      bOpenSourceState = theConfigurationManager.checkConfigurationSetting("OpenSource");
      
      // RedirectErr and RedirectOut are checked here when console logging is on. Otherwise they
      // are checked under file logging below, so each redirect is evaluated at most once and both
      // streams go to the same log console stream.
      if (bConsoleLogging)
      {
    	  theLogFile.setConsoleLogging(true);
    	  bLogging = theConfigurationManager.checkConfigurationSetting("RedirectErr");
    	  
    	  if (bLogging)
    	  {
    		  System.setErr(theLogFile.getLogConsoleStream());
    	  }
    	  
    	  bLogging = theConfigurationManager.checkConfigurationSetting("RedirectOut");

    	  if (bLogging)
    	  {
    		  System.setOut(theLogFile.getLogConsoleStream());
    	  }
      }
      
      // The same bLogging variable is reused for each switch, so each check overwrites the
      // previous result.
      bLogging = theConfigurationManager.checkConfigurationSetting("FileLogging");
      
      if (bLogging)
      {
    	  theLogFile.setFileLogging(true);
    	  
    	  // Skipped when console logging has already handled the redirects.
    	  if (!bConsoleLogging)
    	  {
        	  bLogging = theConfigurationManager.checkConfigurationSetting("RedirectErr");
        	  
        	  if (bLogging)
        	  {
        		  System.setErr(theLogFile.getLogConsoleStream());
        	  }
        	  
        	  bLogging = theConfigurationManager.checkConfigurationSetting("RedirectOut");

        	  if (bLogging)
        	  {
        		  System.setOut(theLogFile.getLogConsoleStream());
        	  }
    	  }
      }
      
      // Each remaining switch turns on one log category on the log file and has no effect on the
      // others.
      bLogging = theConfigurationManager.checkConfigurationSetting("ExtendedLogging");

      if (bLogging)
      {
          theLogFile.setExtendedLogging(true);
      }

      bLogging = theConfigurationManager.checkConfigurationSetting("NLSLogging");

      if (bLogging)
      {
          theLogFile.setNLSLogging(true);
      }

      bLogging = theConfigurationManager.checkConfigurationSetting("DedicatedLogging");

      if (bLogging)
      {
          theLogFile.setDedicatedConsole(true);
      }

      bLogging = theConfigurationManager.checkConfigurationSetting("DebuggingLogging");

      if (bLogging)
      {
          theLogFile.setDebuggingLogging(true);
      }
      

      bLogging = theConfigurationManager.checkConfigurationSetting("ClassLoaderLogging");

      if (bLogging)
      {
          theLogFile.setClassLoaderLogging(true);
      }

      bLogging = theConfigurationManager.checkConfigurationSetting("CacheManagerLogging");

      if (bLogging)
      {
          theLogFile.setCacheManagerLogging(true);
      }
      
      // The look and feel class name comes from configuration, with the Abacus class as its
      // default.
      sPlaf = theConfigurationManager.getConfigurationVariable("PLAF","ch.abacus.lib.ui.plaf.AbacusLookAndFeel");

      try
      {
         // The HammerLNF instance is not kept; it is built only for what its constructor does.
         new HammerLNF(this,sPlaf);
      }
      catch (UnsupportedLookAndFeelException e)
      {
         // An unsupported look and feel only replaces the local class name with the system look
         // and feel class name, and init carries on. Any other exception is turned into BAD_LNF.
         sPlaf = UIManager.getSystemLookAndFeelClassName();
      }
      catch (Exception e)
      {
         throw new HammerException(HammerException.BAD_LNF,"Cannot initialize LNF");
      }
      
      // NLS documents are loaded after the look and feel has been handled.
      theConfigurationManager.loadNLSDocuments();
      
      //this one needs to be redone because of the configuration manager, which now provides the class paths
      setupClassLoader();
      
      // Registration for shutdown is undone in close.
      if (theGlobalInterface != null)
      {
    	  theGlobalInterface.addToShutdownCollector(this);
      }
   }

   /**
    * Drops references and unregisters from the shared dispenser. When this was the last registered
    * renderer, it restores the saved context class loader, removes the shared metadata and clears
    * StaticRendererData, so the next associated renderer builds everything anew.
    */
   public void close()
   {
	   theProject = null;
	   theRenderingDestination = null;
	   
	   // The class loader and log file get their user reset to null before this renderer lets go
	   // of them.
	   if (theClassLoader != null)
	   {
		   theClassLoader.setUser(null);
	   }
	   
	   theClassLoader = null;
	   
	   if (theLogFile != null)
	   {
		   theLogFile.setUser(null);
	   }
	   
	   theLogFile = null;
	   theRegisteredInterfaceObjects.clear();

	   // System.err goes back to the stream init found before any redirection
	   if (oldErr != null)
	   {
		   System.setErr(oldErr);
	   }
	   
	   if (theMetadataDispenser != null)
	   {
		   theMetadataDispenser.remove(this);
		   
		   if (theMetadataDispenser.getCount() == 0)
		   {
			   // The context class loader is reset before the shared metadata is removed, so the
			   // thread stops using the HammerClassLoader.
			   Thread.currentThread().setContextClassLoader(StaticRendererData.getSavedClassLoader());
			   StaticRendererData.removeMetadata();
			   theMetadataDispenser = null;
			   theConfigurationManager = null;
			   StaticRendererData.setStaticData(null);
		   }
	   }
	   
	   if (theGlobalInterface != null)
	   {
		   theGlobalInterface.removeFromShutdownCollector(this);
		   theGlobalInterface = null;
	   }
   }

   /**
    * Performs only the dispenser part of close. It does not reset the context class loader, the
    * configuration manager or StaticRendererData.
    */
   public void testRemove()
   {
	   if (theMetadataDispenser != null)
	   {
		   theMetadataDispenser.remove(this);
		   
		   if (theMetadataDispenser.getCount() == 0)
		   {
			   StaticRendererData.removeMetadata();
			   theMetadataDispenser = null;
		   }
	   }
   }
   
   /**
    * Takes the document name from the given project, runs init with the controller, and then wraps
    * that project in a new execution-mode MetaProject built with this renderer's class loader and
    * dispenser.
    */
   public AbaRenderer(MetaProject theProject, boolean attachedToDesigner, GlobalInterface theGlobalInterface) throws HammerException
   {
	  this.theXMLDocumentName = theProject.sName;
	  this.attachedToDesigner = attachedToDesigner;
	  this.theGlobalInterface = theGlobalInterface;
      init(true);
	  this.theProject = new MetaProject(EXECUTION_MODE, theGlobalInterface, theClassLoader, this.theMetadataDispenser, theProject);
   }
   
   /**
    * Only records the document name. The project itself is read later by load, which with the
    * default input type 0 tries resource and file lookup.
    */
   public AbaRenderer(String theXMLDocumentName, boolean attachedToDesigner, GlobalInterface theGlobalInterface) throws HammerException
   {
      this.theXMLDocumentName = theXMLDocumentName;
      this.attachedToDesigner = attachedToDesigner;
      this.theGlobalInterface = theGlobalInterface;
      init(true);
   }

   /**
    * The class name and bytes are used by load's input type 0, which tries the buffer before any
    * other source.
    */
   public AbaRenderer(String _ClassName, byte[] theProz, boolean attachedToDesigner, GlobalInterface theGlobalInterface) throws HammerException
   {
      this.theProzBufferClassName = _ClassName;
      this.theProzBuffer = theProz;
      this.attachedToDesigner = attachedToDesigner;
      this.theGlobalInterface = theGlobalInterface;
      init(true);
   }
   
   /**
    * Like the three-argument project constructor, and also records the given input type.
    */
   public AbaRenderer(MetaProject theProject, boolean attachedToDesigner, GlobalInterface theGlobalInterface, int iInputType) throws HammerException
   {
	  this.theXMLDocumentName = theProject.sName;
	  this.attachedToDesigner = attachedToDesigner;
	  this.theGlobalInterface = theGlobalInterface;
      init(true);
	  this.theProject = new MetaProject(EXECUTION_MODE, theGlobalInterface, theClassLoader, this.theMetadataDispenser, theProject);
	  this.iInputType = iInputType;
	  this.theProject.setInputType(iInputType);
   }
   
   /**
    * With input type 3 the parameter is the XML text itself and is buffered for load; any other
    * type treats it as a document name.
    */
   public AbaRenderer(String theXMLParameter, boolean attachedToDesigner, GlobalInterface theGlobalInterface, int iInputType) throws HammerException
   {
	  // input type 3: the parameter is the XML text itself
	  if (iInputType == 3)
	  {
		  this.theXMLDocumentName = "None";
		  setBufferedXML(theXMLParameter);
	  }
	  else
	  {
		  this.theXMLDocumentName = theXMLParameter;
	  }
	  
      this.attachedToDesigner = attachedToDesigner;
      this.theGlobalInterface = theGlobalInterface;
      
	  // Set before init, unlike in the other constructors, so load can see it.
	  this.iInputType = iInputType;
      init(true);
   }
   
   /**
    * Standalone renderer: init(false) gives it a private configuration manager, no shared
    * dispenser and no GlobalInterface, so the focus policy applies.
    */
   public AbaRenderer() throws HammerException
   {
      this.attachedToDesigner = false;
      this.theGlobalInterface = null;
      init(false);
   }   
   
    /**
     * The flag decides whether init joins the shared controller and dispenser.
     */
    public AbaRenderer(boolean _LoadMetadata) throws HammerException
    {
	     this.attachedToDesigner = false;
	     this.theGlobalInterface = null;
	     init(_LoadMetadata);
	}   

   /**
    * Builds the class paths for HammerClassLoader and makes its loader the thread's context
    * loader. The previous context loader is returned so init can keep it for close. Example with
    * ":" as path separator, ClassPath entries a.jar and b.jar, no default paths and class path
    * app.jar: the short path becomes ":a.jar:b.jar" and the full path ":a.jar:b.jar:app.jar".
    */
   protected ClassLoader setupClassLoader()
   {
      String[] sPaths = null;
      String sClassLoaderPath = null;
      String sShortClassPath = null;
      String sAuxiliaryPath = null;
      String sBaseClassPath = System.getProperty("java.class.path");
      // This local user home comes from the system property and hides the sUserHome field.
      String sUserHome = System.getProperty("user.home");
      
      // On the first call from init the configuration manager is still null, so only the default
      // and base paths are used. The second call adds the configured ClassPath entries.
      if (theConfigurationManager != null)
      {
         sPaths = theConfigurationManager.getConfigurationVariableSet("ClassPath");
      }

      if (sPaths != null)
      {
         // Joins the entries with the platform path separator, in the order the configuration
         // returns them.
         for (int iAuxPath = 0; iAuxPath < sPaths.length; iAuxPath ++)
         {
            if (iAuxPath > 0)
            {
               sAuxiliaryPath = sAuxiliaryPath + File.pathSeparator + sPaths[iAuxPath];
            }
            else
            {
               sAuxiliaryPath = sPaths[iAuxPath];
            }
         }
      }
      
      if (getAddDefaultPaths())
      {
    	  sClassLoaderPath = "." + theSeparator;
             
    	  if (sUserHome != null)
    	  {
    		  sClassLoaderPath = sClassLoaderPath + File.pathSeparator + sUserHome;
    	  }
      }
      else
      {
    	  sClassLoaderPath = "";
      }

      if (sAuxiliaryPath != null)
      {
    	  sClassLoaderPath = sClassLoaderPath + File.pathSeparator + sAuxiliaryPath;
      }
      
      // The short path leaves out the JVM class path when configured entries exist. Without them,
      // it is the same as the full path.
      sShortClassPath = sClassLoaderPath;
      
      if (sBaseClassPath != null)
      {
    	  sClassLoaderPath = sClassLoaderPath + File.pathSeparator + sBaseClassPath;
      }
      
      if (sAuxiliaryPath == null)
      {
    	  sShortClassPath = sClassLoaderPath;
      }

      // The second call updates the existing loader's paths rather than creating another loader.
      if (theClassLoader != null)
      {
         theClassLoader.setPaths(sClassLoaderPath,sShortClassPath);
      }
      else
      {
         theClassLoader = new HammerClassLoader(this,sClassLoaderPath,sShortClassPath);
      }
      //ensure classloader setup
      ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
      // Every call replaces the context class loader, and the value returned is the one this call
      // replaced.
      Thread.currentThread().setContextClassLoader(theClassLoader.getLoader());
      return oldClassLoader;
   }
   
   public int getInputType()
   {
	   return iInputType;
   }
   
   /**
    * Also passes the type on to an already loaded project.
    */
   public void setInputType(int iInputType)
   {
	   this.iInputType = iInputType;
	   
	   if (theProject != null)
	   {
		   theProject.setInputType(iInputType);
	   }
   }
   
   /**
    * Reads the metadata document and then the project, using the source chosen by iInputType.
    * Missing metadata or an unfindable project throws a HammerException. Afterwards iInputType is
    * refreshed from the project and the project's NLS data is loaded.
    */
   public boolean load() throws HammerException
   {
      boolean bTest;
      
      // A user's language wins. The GlobalInterface language is used only when there is no user at
      // all, so a user without a language leaves theLanguage unchanged.
      if (theGlobalInterface != null)
      {
    	  if (theGlobalInterface.getUser() != null)
    	  {
    		  if (theGlobalInterface.getUser().getLanguage() != null)
    		  {
    			  setLanguage(theGlobalInterface.getUser().getLanguage().getId());
    		  }
    	  }
    	  else if (theGlobalInterface.getLanguage() != null)
    	  {
    		  setLanguage(theGlobalInterface.getLanguage().getId());
    	  }
      }
      
      // Each call replaces any earlier project, including the one built by the project-based
      // constructors.
      theProject = new MetaProject(EXECUTION_MODE, theGlobalInterface, theClassLoader, theMetadataDispenser);
      theProject.setMetaDataUser(this);
      
      String SystemDocumentPath = getSystemConfigurationPathName() + getSystemMetadataDocumentName();
      
      if(SystemDocumentPath == null)
      {
    	  SystemDocumentPath =  "metadata.meta"; //fallback
      }
      
      // The metadata path is the configuration prefix plus the metadata document name, e.g.
      // "ch.abacus.lib.ui.renderer.deploy.metadata.meta" with the defaults.
      bTest = theProject.loadMeta(SystemDocumentPath);
      
	  // With OpenSource set, custom metadata is read from the same path with an extra location,
	  // and its result is not checked.
	  if (bOpenSourceState)
	  {
	      theProject.loadCustomMeta(SystemDocumentPath, "ch\\abacus\\components\\imported\\");  // load custom metadata.meta
	  }
      
      if (bTest)
      {
    	  switch (iInputType)
    	  {
    	  	case 1:
    	  	
    	  		// Input type 1: the name is passed to MetaProject.load, and a failure ends in
    	  		// CANNOT_OPEN_PROJ.
    	  		bTest = theProject.load(theXMLDocumentName);
        	  
    	  		if (!bTest)
    	  		{
    	  			throw new HammerException(HammerException.CANNOT_OPEN_PROJ, "Project " + theXMLDocumentName + " cannot be found.");
    	  		}
    	  		
    	  		break;
    	  		
    	  	case 2:
    	  		
    	  		// Input type 2: the name is looked up as a resource; the error text refers to the
    	  		// jars on the class path.
    	  		bTest = theProject.loadResource(theXMLDocumentName);
    	  		
    	  		if (!bTest)
    	  		{
    	  			throw new HammerException(HammerException.CANNOT_OPEN_PROJ, "Project " + theXMLDocumentName + " cannot be found in jars of classpath.");
    	  		}
    	  		
    	  		break;
    	  		
    	  	case 3:
    	  		
    	  		// With no buffered XML, bTest keeps its true result from loadMeta, so no exception
    	  		// is thrown here.
    	  		if (sBufferedXML != null)
    	  		{
    	  			bTest = theProject.loadXML(sBufferedXML);
    	  		}
    	  		
	  			if (!bTest)
	  			{
	  				throw new HammerException(HammerException.CANNOT_OPEN_PROJ, "Project cannot be loaded from string.");
	  			}
	  			
	  			break;
	  			
    	  	// Input type 0 tries the sources in order: compiled bytes, buffered XML, resource,
    	  	// then file. A later step runs only if bTest is still false, except for buffered XML,
    	  	// whose result replaces the bytes' result whenever XML is set.
    	  	case 0:
        	  	bTest = false;

	  			if (theProzBuffer != null)
	  			{
	  				bTest = theProject.loadProzBuffer(theProzBufferClassName, theProzBuffer);
	  			}

        	  	if (sBufferedXML != null)
        	  	{
        	  		bTest = theProject.loadXML(sBufferedXML);
        	  	}
        	  	
        	  	if (!bTest)
        	  	{
        	  		bTest = theProject.loadResource(theXMLDocumentName);
        	  	}

        	  	if (!bTest)
        	  	{
        	  		bTest = theProject.load(theXMLDocumentName);
        	  	}
        	  	
        	  	if (!bTest)
        	  	{
        	  		throw new HammerException(HammerException.CANNOT_OPEN_PROJ, "Project " + theXMLDocumentName + " cannot be found.");
        	  	}
        	  	
        	  	break;
        	  	
    	  	// Other types, including 4, load no project here; renderInterface later relies on the
    	  	// compiled rendering class.
    	  	default:
    	  		break;
    	  }
    	  
    	  bLoaded = bTest;
    	  // The project may change the input type while loading, and the render methods read this
    	  // updated value.
    	  iInputType = theProject.getInputType();
      }
      else
      {
    	  throw new HammerException(HammerException.NO_METADATA_AVAILABLE, "Cannot load metadata.meta");
      }
      
      // NLS data is loaded even for input types that load no project in the switch.
      theProject.getNLS().Load(theProject);
      
      return bTest;
   }
   
   public void setLanguage(int iLanguage)
   {
      this.theLanguage = iLanguage;
   }
   
   /**
    * Instantiates the project's compiled rendering class through its public constructor that takes
    * an AbaRendererInterface, and keeps the destination that class reports. Returns false, without
    * throwing, when the project has no rendering class.
    */
   public boolean renderCompiledClass() throws NoSuchMethodException, InstantiationException, 
                                               InvocationTargetException, IllegalAccessException
   {
	  theRenderingDestination = null;
	  
      if (theProject.renderingClass == null)
      {
         return false;
      }
      
      Class cls = theProject.renderingClass;
      
      Object[] theObjects = new Object[1];
      Class[] theClasses = new Class[1];
      theObjects[0] = this;
      theClasses[0] = AbaRendererInterface.class;
      // getConstructor needs a public constructor with exactly this parameter type and throws
      // NoSuchMethodException otherwise.
      Constructor constr = cls.getConstructor(theClasses);
      
      RenderingProjectInterface theRenderingProject = (RenderingProjectInterface)constr.newInstance(theObjects);
      
      theRenderingDestination = theRenderingProject.getRenderingDestination();

	  // Only a JFrame destination is asked for focus.
	  if ((theRenderingDestination != null) && (theRenderingDestination instanceof JFrame))
	  {
	  	((JFrame)theRenderingDestination).requestFocus();
	  }

      return true;
   }
   
   /**
    * Same as the no-argument version, but the class must have a public (AbaRendererInterface,
    * JFrame) constructor. The frame becomes the destination and gets the focus policy before the
    * class is constructed.
    */
   public boolean renderCompiledClass(JFrame theFrame) throws NoSuchMethodException, InstantiationException, 
	                                           InvocationTargetException, IllegalAccessException
	{
	  RenderingProjectInterface theRenderingProject = null;
	  
	  if (theProject.renderingClass == null)
	  {
		 return false;
	  }
	  
	  theRenderingDestination = theFrame;
	  
      if (shouldApplyRendererFocusTraversalPolicy())
      {
    	  RendererFocusTraversalPolicy.getInstance().init(theFrame, theGlobalInterface);
      }
	  
	  Class cls = theProject.renderingClass;
	  
	  Object[] theObjects = new Object[2];
	  Class[] theClasses = new Class[2];
	  theObjects[0] = this;
	  theClasses[0] = AbaRendererInterface.class;
	  theObjects[1] = theFrame;
	  theClasses[1] = JFrame.class;
	  Constructor constr = cls.getConstructor(theClasses);
	  theRenderingProject = (RenderingProjectInterface)constr.newInstance(theObjects);
	  
	  // The rendering project instance is not kept; focus moves to the frame's first node in the
	  // focus tree when the focus policy applies.
	  setFocus(theFrame);

	  return true;
	}
   
   /**
    * Walks up from the component to the nearest JFrame or JDialog and, when the focus policy
    * applies, sets the policy on every container along the way. The window, if found, becomes the
    * destination; otherwise the component itself does. The class must have a public
    * (AbaRendererInterface, JComponent) constructor.
    */
   public boolean renderCompiledClass(JComponent theComponent) throws NoSuchMethodException, InstantiationException, 
	                                           InvocationTargetException, IllegalAccessException
	{
	  RenderingProjectInterface theRenderingProject = null;
	  
	  if (theProject.renderingClass == null)
	  {
		 return false;
	  }
	  
	  Container theContainer;
	  theContainer = theComponent.getParent();

	  // Stops at the first JFrame or JDialog, or at the root when the component has no such
	  // ancestor.
	  while ((theContainer != null) && !(theContainer instanceof JFrame) && !(theContainer instanceof JDialog))
	  { 
		  if (shouldApplyRendererFocusTraversalPolicy())
		  {
			  theContainer.setFocusTraversalPolicy(RendererFocusTraversalPolicy.getInstance());
		  }
          theContainer = theContainer.getParent();
	  }
	  
	  theRenderingDestination = theComponent;
	  
	  if (theContainer != null)
	  {
	      if (shouldApplyRendererFocusTraversalPolicy())
	      {
	    	  theContainer.setFocusTraversalPolicy(RendererFocusTraversalPolicy.getInstance());
	      }

		  if (theContainer instanceof JFrame)
		  {
		      if (shouldApplyRendererFocusTraversalPolicy())
		      {
		    	  RendererFocusTraversalPolicy.getInstance().init((JFrame)theContainer, theGlobalInterface);
		      }
		  }
		  else if (theContainer instanceof JDialog)
		  {
		      if (shouldApplyRendererFocusTraversalPolicy())
		      {
		    	  RendererFocusTraversalPolicy.getInstance().init((JDialog)theContainer, theGlobalInterface);
		      }
		  }
		  
		  // The enclosing window replaces the component as the destination, so the getBaseFrame*
		  // queries report on the window.
		  theRenderingDestination = theContainer;
	  }
	  
	  Class cls = theProject.renderingClass;
	  Object[] theObjects = new Object[2];
	  Class[] theClasses = new Class[2];
	  theObjects[0] = this;
	  theClasses[0] = AbaRendererInterface.class;
	  theObjects[1] = theComponent;
	  theClasses[1] = JComponent.class;
	  Constructor constr = cls.getConstructor(theClasses);
	  theRenderingProject = (RenderingProjectInterface)constr.newInstance(theObjects);
	  
	  // When no window was found this passes null, and setFocus then moves no focus.
	  setFocus(theContainer);

	  return true;
	}
   
   
   /**
    * Renders the loaded project without a host. Input type 4 uses the compiled class; otherwise
    * each top-level MetaObject in the theNextObject chain renders itself, and the first one's
    * Swing object becomes the destination. Failures from the reflective path are printed and
    * return false.
    */
   public boolean renderInterface()
   {
      // render the current project into the sub layout
      theProject.setMetaDataUser(this);
      theProject.setCurrentLanguage(theLanguage);
      
      // input type 4: compiled project class
      if (iInputType == 4)
      {
    	  try
    	  {
    		  //renderCompiledClass contains the rendering code for the compiled prozs as well
    		  return renderCompiledClass();
    	  }
    	  catch (NoSuchMethodException e)
    	  {
    		  e.printStackTrace();
    		  return false;
    	  }
    	  catch (InstantiationException e)
    	  {
    		  e.printStackTrace();
    		  return false;
    	  }
    	  catch (InvocationTargetException e)
    	  {
    		  e.printStackTrace();
    		  return false;
    	  }
    	  catch (IllegalAccessException e)
    	  {
    		  e.printStackTrace();
    		  return false;
    	  }
      }
      else
      {
          // Every top-level object is rendered in the chain's order, not just the first one.
          MetaObject theObject = theProject.getFirstObject();
          
          while (theObject != null)
          {
             theObject.renderObject();
             theObject = theObject.theNextObject;
          }
          
          // The focus policy is built from the first object only, and only that object's Swing
          // object is stored.
          if (theProject.getFirstObject() != null)
          {
              if (shouldApplyRendererFocusTraversalPolicy())
              {
            	  RendererFocusTraversalPolicy.getInstance().init(theProject.getFirstObject(), theGlobalInterface);
              }
    	      
              Object theSwingObject = theProject.getFirstObject().getSwingObject();
              
              if (theSwingObject instanceof JFrame)
              {
                  ((JFrame)theSwingObject).requestFocus();
              }
              
              theRenderingDestination = theSwingObject;
          }
      }

      return true;
   }
   
   /**
    * Renders into the given frame. Input type 4 returns the result of renderCompiledClass(JFrame),
    * and reflection failures are printed and fall through. Otherwise only the first MetaObject is
    * rendered into the frame. On that path, and after such a failure, the frame gets the focus
    * request and becomes the destination, and the result is true.
    */
   public boolean renderInterface(JFrame theFrame)
   {
      // render the current project into the sub layout
      theProject.setMetaDataUser(this);
      theProject.setCurrentLanguage(theLanguage);
      
      if (iInputType == 4)
      {
    	  try
    	  {
    		  //renderCompiledClass contains the rendering code for the compiled prozs as well
    		  return renderCompiledClass(theFrame);
    	  }
    	  catch (NoSuchMethodException e)
    	  {
    		  e.printStackTrace();
    	  }
    	  catch (InstantiationException e)
    	  {
    		  e.printStackTrace();
    	  }
    	  catch (InvocationTargetException e)
    	  {
    		  e.printStackTrace();
    	  }
    	  catch (IllegalAccessException e)
    	  {
    		  e.printStackTrace();
    	  }
      }
      else
      {
    	  // Objects after the first one are not rendered on this path.
    	  MetaObject theObject = theProject.getFirstObject();
      
          if (theProject.getFirstObject() != null)
          {
        	  theObject.renderObject(theFrame);
        	  
        	  if (shouldApplyRendererFocusTraversalPolicy())
        	  {
        		  RendererFocusTraversalPolicy.getInstance().init(theProject.getFirstObject(), theGlobalInterface);
        	  }
          }
      }
      
      theFrame.requestFocus();
      theRenderingDestination = theFrame;

      return true;
   }
   
   /**
    * Renders into the given component, in the same way as the frame overload. On the non-compiled
    * path the focus request happens only when there is a first object.
    */
   public boolean renderInterface(JComponent theContainer)
   {
      // render the current project into the sub layout
      theProject.setMetaDataUser(this);
      theProject.setCurrentLanguage(theLanguage);
      
      if (iInputType == 4)
      {
    	  try
    	  {
    		  //renderCompiledClass contains the rendering code for the compiled prozs as well
    		  return renderCompiledClass(theContainer);
    	  }
    	  catch (NoSuchMethodException e)
    	  {
    		  e.printStackTrace();
    	  }
    	  catch (InstantiationException e)
    	  {
    		  e.printStackTrace();
    	  }
    	  catch (InvocationTargetException e)
    	  {
    		  e.printStackTrace();
    	  }
    	  catch (IllegalAccessException e)
    	  {
    		  e.printStackTrace();
    	  }
      }
      else
      {
    	  MetaObject theObject = theProject.getFirstObject();
      
          if (theProject.getFirstObject() != null)
          {
        	  theObject.renderObject(theContainer);
        	  
        	  if (shouldApplyRendererFocusTraversalPolicy())
        	  {
        		  RendererFocusTraversalPolicy.getInstance().init(theProject.getFirstObject(), theGlobalInterface);
        	  }
        	  
    	      theContainer.requestFocus();
          }
      }
      
      // Set after the render, so it replaces the enclosing window that
      // renderCompiledClass(JComponent) may have stored.
      theRenderingDestination = theContainer;
      
      return true;
   }
   
   /**
    * Looks in the registry first, then asks the project for a MetaObject of that name and returns
    * its Swing object. Returns null when neither has the name.
    */
   public Object getObject(String sName)
   {
	  // lookup name in table
      Object objMatch = theRegisteredInterfaceObjects.get(sName);

	  if (objMatch != null)
      {
		 return objMatch;
      }
	  else
	  {
	      // find that object
	      MetaObject theMatch = theProject.findObject(sName);

	      if (theMatch != null)
	      {
	          return theMatch.getSwingObject();
	      }
	  }
      
      return null;
   }

   /**
    * Returns the registry itself, so changes made through the result affect getObject and
    * getInterfaceObject.
    */
   public Map getObjects()
   {
      return theRegisteredInterfaceObjects;
   }   

   public int getMode()
   {
      return DESIGN_MODE;
   }

   public void setMode(int iMode)
   {   
   }
   
   /**
    * Moves the object's component to the given layer of its parent, which must be a JLayeredPane
    * with an AnchoringLayoutManager. It then registers the component again under its existing
    * layout name, with the object's anchoring flags. It does nothing when the layout has no name
    * for the component.
    */
   public void updateDisplayLayer(MetaObject theObject, int iLayer)
   {
      String sName = ((AnchoringLayoutManager)theObject.theParentObject.theLayoutManager).getName(theObject.theVisualObject);
        
      if (sName != null)
      {
         ((JLayeredPane)theObject.theParentObject.theVisualObject).setLayer(theObject.theVisualObject, iLayer);
         ((AnchoringLayoutManager)theObject.theParentObject.theLayoutManager).addLayoutComponent(sName, theObject.theVisualObject);
         ((AnchoringLayoutManager)theObject.theParentObject.theLayoutManager).setAnchoring(theObject.theVisualObject, 
                                                  theObject.bLeftAnchoring, 
                                                  theObject.bRightAnchoring, 
                                                  theObject.bTopAnchoring, 
                                                  theObject.bBottomAnchoring);
      }
   }

   /**
    * Adds a rendered object's component to its parent. Split pane parents take the first child as
    * left or top and any other child as right or bottom, then return without going through the
    * anchoring layout. Other parents get button grouping, optional scroll pane embedding and
    * anchoring.
    */
   public void processPlacement(MetaObject theObject)
   {
      Container theContainer = null;
      
      // A parent with no visual object is taken to be a frame, and its content pane is used
      // instead.
      if (theObject.theParentObject.theVisualObject != null)
      {
         theContainer = theObject.theParentObject.theVisualObject;
      }
      else
      {
         theContainer = theObject.theParentObject.theVisualFrame.getContentPane();
      }
      
      if (theObject.theParentObject.isHorzSplit())
      {
         // Children are compared with equals against the parent's first child, so anything that is
         // not the first child goes to the second side.
         if (theObject.theParentObject.getFirstChild().equals(theObject))
         {
            ((JSplitPane)theContainer).setLeftComponent(theObject.theVisualObject);
         }
         else
         {
            ((JSplitPane)theContainer).setRightComponent(theObject.theVisualObject);
            // set location
            int iDividerLocation = 0;
            // The divider position is read from the parent's DividerLocation property at index 0
            // and defaults to 0 when missing. It is applied after resetToPreferredSizes, so the
            // preferred layout does not replace the stored position.
            MetaPropertyValueEx theDividerLocation = theObject.theParentObject.getPropertyValue("DividerLocation", 0);

            if (theDividerLocation != null)
            {
               iDividerLocation = ((Integer)theDividerLocation.getNativeValue()).intValue();
            }

            ((JSplitPane)theContainer).resetToPreferredSizes();
            ((JSplitPane)theContainer).setDividerLocation(iDividerLocation);
         }

         Dimension dimSize = theObject.theVisualObject.getSize();
         Point ptLocation = theObject.theVisualObject.getLocation();
         // Writes diagnostics to standard output, which init may have redirected to the log
         // console stream.
         System.out.println("Size of panel inside splitpane: " + dimSize.toString());
         System.out.println("Location of panel inside splitpane: " + ptLocation.toString());
         
         return;
      }
      else if (theObject.theParentObject.isVertSplit())
      {
         if (theObject.theParentObject.getFirstChild().equals(theObject))
         {
            ((JSplitPane)theContainer).setTopComponent(theObject.theVisualObject);
         }
         else
         {
            ((JSplitPane)theContainer).setBottomComponent(theObject.theVisualObject);
            // set location
            int iDividerLocation = 0;
            MetaPropertyValueEx theDividerLocation = theObject.theParentObject.getPropertyValue("DividerLocation", 0);

            if (theDividerLocation != null)
            {
               iDividerLocation = ((Integer)theDividerLocation.getNativeValue()).intValue();
            }

            ((JSplitPane)theContainer).resetToPreferredSizes();
            ((JSplitPane)theContainer).setDividerLocation(iDividerLocation);
         }

         Dimension dimSize = theObject.theVisualObject.getSize();
         Point ptLocation = theObject.theVisualObject.getLocation();
         System.out.println("Size of panel inside splitpane: " + dimSize.toString());
         System.out.println("Location of panel inside splitpane: " + ptLocation.toString());
         
         return;
      }
      else if (theObject.isVertSplit() || theObject.isHorzSplit())
      {
         Dimension dimSize = theObject.theVisualObject.getSize();
         Point ptLocation = theObject.theVisualObject.getLocation();
         System.out.println("Size of splitpane: " + dimSize.toString());
         System.out.println("Location of splitpane: " + ptLocation.toString());

         dimSize.width = 0;
      }
      
      // A button whose parent is a group joins that parent's ButtonGroup, if the group exists.
      if (theObject.theVisualObject instanceof AbstractButton)
      {
         if (theObject.theParentObject.isGroup())
         {
            ButtonGroup theGroup = theObject.theParentObject.getButtonGroup();
            
            if (theGroup != null)
            {
               theGroup.add((AbstractButton)theObject.theVisualObject);
            }
         }
      }
      
      // Cleared first so an object that is no longer auto-embedded does not keep a stale scroll
      // pane.
      theObject.theScrollPane = null;
      
      // The parent's layout manager must be an AnchoringLayoutManager or null; with null the
      // component is not added to the container.
      AnchoringLayoutManager theParentLayout = (AnchoringLayoutManager)theObject.theParentObject.theLayoutManager;
      
      if (theParentLayout != null)
      {
         // Auto-embedded objects are wrapped in a JAScrollPane that takes over the object's size
         // and position, and the anchoring applies to the scroll pane rather than the inner
         // component.
         if (theObject.bAutoEmbed)
         {
            theObject.theScrollPane = new JAScrollPane(theObject.theVisualObject);
            theObject.theScrollPane.setSize(theObject.dimSize);
            theObject.theScrollPane.setLocation(theObject.iXLocation, theObject.iYLocation);
            
            if (theObject.theVisualObject != null)
            {
               theObject.theScrollPane.getViewport().setBackground(theObject.theVisualObject.getBackground());
            }
            
            // The layout name is read before the add. If one exists, the component is registered
            // again under it after the add call, which itself passes the object's name as the
            // constraint.
            String sComponentName = theParentLayout.getName(theObject.theScrollPane);
            theContainer.add(theObject.theScrollPane, theObject.getName());
            
            if (sComponentName != null)
            {
               theParentLayout.addLayoutComponent(sComponentName, theObject.theScrollPane);
            }
            
            theParentLayout.setAnchoring(theObject.theScrollPane, 
                                         theObject.getAnchorLeft(), 
                                         theObject.getAnchorRight(), 
                                         theObject.getAnchorTop(), 
                                         theObject.getAnchorBottom());
         }
         else
         {
            // Same name handling as above, applied to the bare component.
            String sComponentName = theParentLayout.getName(theObject.theVisualObject);
            theContainer.add(theObject.theVisualObject, theObject.getName());
            
            if (sComponentName != null)
            {
               theParentLayout.addLayoutComponent(sComponentName, theObject.theVisualObject);
            }
            
            theParentLayout.setAnchoring(theObject.theVisualObject, 
                                         theObject.getAnchorLeft(), 
                                         theObject.getAnchorRight(), 
                                         theObject.getAnchorTop(), 
                                         theObject.getAnchorBottom());
         }
      }         
   }
   
   /**
    * Adds the component only when the parent's visual object is a JMenuBar; otherwise the call
    * does nothing.
    */
   public void processMenus(MetaObject theMetaObject)
   {
      if (theMetaObject.theParentObject.theVisualObject instanceof JMenuBar)
      {
         JMenuBar theMenuBar = (JMenuBar)theMetaObject.theParentObject.theVisualObject;
         theMenuBar.add(theMetaObject.theVisualObject);
      }
   }

   /**
    * Adds the component only when the parent's visual object is a JMenu.
    */
   public void processMenuItems(MetaObject theMetaObject)
   {
      if (theMetaObject.theParentObject.theVisualObject instanceof JMenu)
      {
         JMenu theMenu = (JMenu)theMetaObject.theParentObject.theVisualObject;
         theMenu.add(theMetaObject.theVisualObject);
      }
   }

   public void processMenuSeparators(MetaObject theMetaObject)
   {
      if (theMetaObject.theParentObject.theVisualObject instanceof JMenu)
      {
         JMenu theMenu = (JMenu)theMetaObject.theParentObject.theVisualObject;
         theMenu.add(theMetaObject.theVisualObject);
      }
   }

   /**
    * Adds the component only when the parent's visual object is a JToolBar.
    */
   public void processToolbarItems(MetaObject theMetaObject)
   {
      if (theMetaObject.theParentObject.theVisualObject instanceof JToolBar)
      {
         JToolBar theToolBar = (JToolBar)theMetaObject.theParentObject.theVisualObject;
         theToolBar.add(theMetaObject.theVisualObject);
      }
   }
   
   /**
    * A component not yet in the parent JTabbedPane is added as a new tab. A component already
    * there has its tab selected if it is not selected already.
    */
   public void processTabPages(MetaObject theMetaObject)
   {
      if (theMetaObject.theParentObject.theVisualObject instanceof JTabbedPane)
      {
         JTabbedPane theTabbedPane = (JTabbedPane)theMetaObject.theParentObject.theVisualObject;
         
         int iIndex = theTabbedPane.indexOfComponent(theMetaObject.theVisualObject);
         
         if (iIndex == -1)
         {
            // The child's position among its siblings selects its title, e.g. the third child
            // reads TabTitle at index 2; "tab" is used when that value is missing.
            iIndex = theMetaObject.theParentObject.getChildIndex(theMetaObject);

            MetaPropertyValueEx theTabTitle = theMetaObject.theParentObject.getPropertyValue("TabTitle", iIndex);
            
            if (theTabTitle == null)
            {
               theTabbedPane.addTab("tab", theMetaObject.theVisualObject);
            }
            else
            {
               theTabbedPane.addTab(theTabTitle.getStringValue(), theMetaObject.theVisualObject);
            }
         }
         else
         {
            //different index?
            int iSelectedIndex = theTabbedPane.getSelectedIndex();
            
            // Selecting only on a change avoids firing another selection change for the tab that
            // is already selected.
            if (iSelectedIndex != iIndex)
            {
               theTabbedPane.setSelectedIndex(iIndex);
            }
         }
      }
   }
   
   /**
    * Files the factory's object as a component or as a frame. A JFrame is not a JComponent, so the
    * two branches never overlap, and any other type leaves both fields untouched.
    */
   public void doNewVisualObject(MetaObject theObject)
   {
      if (theObject.theFabricatedObject instanceof JComponent)
      {
         theObject.theVisualObject = (JComponent)theObject.theFabricatedObject;
      }
      else if (theObject.theFabricatedObject instanceof JFrame)
      {
         theObject.theVisualFrame = (JFrame)theObject.theFabricatedObject;
      }
   }
   
   public boolean getAttachedToDesigner()
   {
      return attachedToDesigner;
   }
   
   /**
    * These design-time callbacks have empty bodies in this renderer.
    */
   public void processObjectNameChanged(MetaObject metaObject)
   {
      
   }
   
   public void propertyEditedRepaint(MetaObject metaObject)
   {
      
   }
   
   public void processCreateLayout(MetaObject metaObject)
   {
      
   }
	
   public void processDoFrameSizeboxes(MetaObject metaObject)
   {
      
   }
   
   public void processDeleteObject(MetaObject metaObject)
   {
      
   }
   
   public void processProjectChangedState(boolean bState)
   {
      
   }
   
   /**
    * No selection exists outside the designer, so both methods return null.
    */
   public MetaObject getSelectedContainer()
   {
      return null;
   }
   
   public MetaObject getSelectedObject()
   {
      return null;
   }
   
   /**
    * Size of the rendered destination. A destination that is not a JFrame is cast to JComponent.
    */
   public Dimension getBaseFrameSize() throws HammerException
   {
	   if (theRenderingDestination == null)
	   {
		   throw new HammerException(HammerException.NOT_RENDERED_TO_DESTINATION, "getBaseFrameSize has failed because the project has not been rendered.");
	   }
	   
	  if (theRenderingDestination instanceof JFrame)
      {
    	 return ((JFrame)theRenderingDestination).getSize();
      }
      else
      {
    	 return ((JComponent)theRenderingDestination).getSize();
      }
   }
   
   /**
    * Background of the rendered destination, handled the same way as getBaseFrameSize.
    */
   public Color getBaseFrameColor() throws HammerException
   {
	   if (theRenderingDestination == null)
	   {
		   throw new HammerException(HammerException.NOT_RENDERED_TO_DESTINATION, "getBaseFrameColor has failed because the project has not been rendered.");
	   }
      
	  if (theRenderingDestination instanceof JFrame)
      {
    	 return ((JFrame)theRenderingDestination).getBackground();
      }
      else
      {
    	 return ((JComponent)theRenderingDestination).getBackground();
      }
   }
   
   /**
    * Maximum size of the rendered destination, handled the same way as getBaseFrameSize.
    */
   public Dimension getBaseFrameMaxSize() throws HammerException
   {
	   if (theRenderingDestination == null)
	   {
		   throw new HammerException(HammerException.NOT_RENDERED_TO_DESTINATION, "getBaseFrameMaxSize has failed because the project has not been rendered.");
	   }
      
	  if (theRenderingDestination instanceof JFrame)
      {
    	 return ((JFrame)theRenderingDestination).getMaximumSize();
      }
      else
      {
    	 return ((JComponent)theRenderingDestination).getMaximumSize();
      }
   }
   
   /**
    * Minimum size of the rendered destination, handled the same way as getBaseFrameSize.
    */
   public Dimension getBaseFrameMinSize() throws HammerException
   {
	   if (theRenderingDestination == null)
	   {
		   throw new HammerException(HammerException.NOT_RENDERED_TO_DESTINATION, "getBaseFrameMinSize has failed because the project has not been rendered.");
	   }
      
	  if (theRenderingDestination instanceof JFrame)
      {
    	 return ((JFrame)theRenderingDestination).getMinimumSize();
      }
      else
      {
    	 return ((JComponent)theRenderingDestination).getMinimumSize();
      }
   }
   
   /**
    * Returns null for a destination that is not a JFrame, since only frames carry a title here.
    */
   public String getBaseFrameTitle() throws HammerException
   {
	   if (theRenderingDestination == null)
	   {
		   throw new HammerException(HammerException.NOT_RENDERED_TO_DESTINATION, "getBaseFrameTitle has failed because the project has not been rendered.");
	   }
      
	  if (theRenderingDestination instanceof JFrame)
      {
    	 return ((JFrame)theRenderingDestination).getTitle();
      }
      else
      {
    	 return null;
      }
   }
   
	/**
	 * The first top-level MetaObject of the project, available only once bLoaded is true.
	 */
	public MetaObject getOriginalFrame() throws HammerException
	{
		if (!bLoaded)
		{
			throw new HammerException(HammerException.PROJECT_NOT_LOADED, "getOriginalFrame has failed because the project has not been loaded.");
		}

		return theProject.getFirstObject();
	}
	
	/**
	 * Reads the first object's Title property at index 0; returns null when it is missing.
	 */
	public String getOriginalFrameTitle() throws HammerException
	{
		if (!bLoaded)
		{
			throw new HammerException(HammerException.PROJECT_NOT_LOADED, "getOriginalFrameTitle has failed because the project has not been loaded.");
		}
      
		MetaPropertyValueEx titleValue;
	
		titleValue = getOriginalFrame().getPropertyValue("Title", 0);

		if (titleValue != null)
    	{
    		return titleValue.getStringValue();
    	}
		
		return null;
	}
	
	/**
	 * Reads Size.Width and Size.Height at index 0 as Integer values, e.g. 800 and 600 give
	 * Dimension(800, 600). Both properties must be present.
	 */
	public Dimension getOriginalFrameSize() throws HammerException
	{
		if (!bLoaded)
		{
			throw new HammerException(HammerException.PROJECT_NOT_LOADED, "getOriginalFrameSize has failed because the project has not been loaded.");
		}
      
		MetaPropertyValueEx widthValue;
		MetaPropertyValueEx heightValue;
    	int width;
    	int height;
	
		widthValue = getOriginalFrame().getPropertyValue("Size.Width", 0);
		heightValue = getOriginalFrame().getPropertyValue("Size.Height", 0);
		width = ((Integer)widthValue.getNativeValue()).intValue();
		height = ((Integer)heightValue.getNativeValue()).intValue();
    	
    	return new Dimension(width, height);
	}
	
   /**
    * Collects size, location, name, font and colors of a JFrame or JComponent into a table. Frames
    * add Title, and components add Text, which is "" unless the component is a button, text
    * component or label. Any other type keeps the defaults: size and location 0 and name
    * "Unknown". Returns null for null input.
    */
   private Hashtable buildMinimumPropertySet(Object objSwing)
   {
      if (objSwing == null)
      {
         return null;
      }
      
      Hashtable properties = new Hashtable(0);
      Dimension dimSize = new Dimension(0,0);
      Point ptLocation = new Point(0,0);
      String sName = "Unknown";
      String sTitle;
      String sText;
      Font font = null;
      Color clrBackground = null;
      Color clrForeground = null;
      
      if (objSwing instanceof JFrame)
      {
         dimSize = ((JFrame)(objSwing)).getSize();
         ptLocation = ((JFrame)(objSwing)).getLocation();
         sName = ((JFrame)(objSwing)).getName();
         sTitle = ((JFrame)(objSwing)).getTitle();
         properties.put("Title",sTitle);
         font = ((JFrame)(objSwing)).getFont();
         clrBackground = ((JFrame)(objSwing)).getBackground();
         clrForeground = ((JFrame)(objSwing)).getForeground();
      }
      else if (objSwing instanceof JComponent)
      {
         dimSize = ((JComponent)(objSwing)).getSize();
         ptLocation = ((JComponent)(objSwing)).getLocation();
         sName = ((JComponent)(objSwing)).getName();
         sText = "";
         
         if (objSwing instanceof AbstractButton)
         {
            sText = ((AbstractButton)(objSwing)).getText();
         }
         else if (objSwing instanceof JTextComponent)
         {
            sText = ((JTextComponent)(objSwing)).getText();
         }
         else if (objSwing instanceof JLabel)
         {
            sText = ((JLabel)(objSwing)).getText();
         }

         properties.put("Text",sText);
         font = ((JComponent)(objSwing)).getFont();
         clrBackground = ((JComponent)(objSwing)).getBackground();
         clrForeground = ((JComponent)(objSwing)).getForeground();
      }
      
      properties.put("Width",new Integer(dimSize.width));
      properties.put("Height",new Integer(dimSize.height));
      properties.put("Left",new Integer(ptLocation.x));
      properties.put("Top",new Integer(ptLocation.y));
      properties.put("Name",sName);
      properties.put("Font",font);
      properties.put("Foreground",clrForeground);
      properties.put("Background",clrBackground);
      
      return properties;
   }
   
   /**
    * Creates an object of a metadata class through a MetaType built from the class's metadata, and
    * registers a non-null result under the given name. A class that is not found is reported in an
    * error dialog and gives null.
    */
   public Object createInterfaceObject(String sObjectName, String sClassName)
   {
      Hashtable properties = null;

      MetaClass theClass = theProject.findClass(sClassName);
      if (theClass == null){
  	      JOptionPane.showMessageDialog(null, sClassName + " Class was not found", "Missing jar or wrong meatadata", JOptionPane.ERROR_MESSAGE);
  	      return null;
      }
      
      MetaType theType = new MetaType(theClass.getMetadata().sClassName,theClass.getMetadata().sFullClassName,theClass.getMetadata().theFactoryName,theProject);

      theType.theFactoryName = theClass.getMetadata().theFactoryName;
      theType.theDesignProject = theProject;
      // A property set is requested only when the class names a non-empty factory.
      if (theType.theFactoryName!= null && theType.theFactoryName.length()>0) {
	      properties = buildMinimumPropertySet(null);
      }
      
      Object theFabricatedObject = theType.Create(sObjectName,this,properties);
      
      if (theFabricatedObject != null)
      {
         theRegisteredInterfaceObjects.put(sObjectName, theFabricatedObject);
      }
      
      return theFabricatedObject;
   }
   
   /**
    * Registers an object that was created elsewhere; a null object is not registered.
    */
   public void createInterfaceObjectEx(String sObjectName, Object newedObject)
   {
      if (newedObject != null)
      {
          theRegisteredInterfaceObjects.put(sObjectName, newedObject);
      }
   }
   
   /**
    * Looks only in the registry, unlike getObject, which also searches the project.
    */
   public Object getInterfaceObject(String sObjectName)
   {
      // lookup name in table
      Object objMatch = theRegisteredInterfaceObjects.get(sObjectName);
      
      if (objMatch != null)
      {
         return objMatch;
      }
      
      return null;
   }
   
   /**
    * Looks for the name in the project's constant group for that class and, only when there is no
    * such group, in the matching group collection. A match is resolved through the dispenser and
    * this renderer's loader. Resolution errors are printed and give null, and an unknown constant
    * also gives null.
    */
   public Object createConstantObject(String sConstantName, String sConstantClass)
   {
      String sMatch = null;
      MetaConstantGroup theConstantTable = theProject.findConstantGroup(sConstantClass);
      
      if (theConstantTable != null)
      {
         sMatch = theConstantTable.get(sConstantName);
      }
      else
      {
         MetaConstantGroupCollection theConstantTableCollection = theProject.findConstantGroupCollection(sConstantClass);
         
         if (theConstantTableCollection != null)
         {
            sMatch = theConstantTableCollection.get(sConstantName);
         }
      }

      if (sMatch != null)
      {
         Object objRetVal = null;
         
         try
         {
            objRetVal = MetaConstantGroup.resolve(sMatch, theMetadataDispenser, theClassLoader.getLoader());
         }
         catch (HammerException e)
         {
            e.printStackTrace();   
         }
         
         return objRetVal;
      }
      
      return null;
   }
   
   /**
    * Translates the value into the project's current language; the false argument is the flag that
    * doNLSMnemonicTranslation passes as true.
    */
   public String doNLSTranslation(String sValue)
   {
      return theProject.getNLS().getTranslatedValue(sValue, theProject.getCurrentLanguage().theLanguage, false);
   }

   /**
    * Picks the entry for the current language id and falls back to entry 0 when the id is past the
    * end, e.g. id 3 with two values returns values[0]. The array must not be empty.
    */
   public String getCurrentLanguageValue(String[] values)
   {
	   int iLangId = theProject.getCurrentLanguage().theLanguage;
	   
	   if (iLangId > values.length - 1)
	   {
		   iLangId = 0;
	   }
	   
	   return values[iLangId];
   }
   
   /**
    * Returns the first character of the mnemonic translation, or the char 0 when the translation
    * is null.
    */
   public char doNLSMnemonicTranslation(String sValue)
   {
      String theResolvedValue = theProject.getNLS().getTranslatedValue(sValue, theProject.getCurrentLanguage().theLanguage, true);

      if (theResolvedValue != null)
      {
         return theResolvedValue.charAt(0);   
      }

      return (char)0;
   }
   
   /**
    * Resolution errors are printed, and the method then returns null.
    */
   public Object resolveConstantValue(String sValue)
   {
      try
      {
    	  return MetaConstantGroup.resolve(sValue, theMetadataDispenser, theClassLoader.getLoader());
      }
      catch (HammerException e)
      {
         e.printStackTrace();
      }
       
      return null;
   }
   
   /**
    * Adds an NLS document to the loaded project, so theProject must exist.
    */
   public void addNLSDocument(String sName, String sKey)
   {
	   theProject.getNLS().addDocument(sName, sKey);
   }
   
   /**
    * A JFrame with no parent starts a new focus tree. Any other child is linked into the existing
    * tree under its parent, and a null parent means the rendering destination. Nothing happens
    * when the focus policy does not apply or no tree exists yet.
    */
   public void addFocus(Object oParent, Object oChild)
   {
	   if ((oParent == null) && (oChild instanceof JFrame))
	   {
		      if (shouldApplyRendererFocusTraversalPolicy())
		      {
		    	  RendererFocusTraversalPolicy.getInstance().init((JFrame)oChild, theGlobalInterface);
		      }
	   }
	   else
	   {
		   if (oParent == null)
		   {
			   oParent = theRenderingDestination;
		   }
	   
		   if (shouldApplyRendererFocusTraversalPolicy() &&
		        (RendererFocusTraversalPolicy.getInstance().getTree() != null))
		   {
		       RendererFocusTraversalPolicy.getInstance().getTree().addFocus(oParent,oChild);
		   }
	   }
   }
   
   public void setNovaState(boolean bState)
   {
	   bNovaState = bState;
   }
   
   public void setOpenSourceState(boolean bState)
   {
	   bOpenSourceState = bState;
   }
   
   public boolean getNovaState()
   {
	   return bNovaState;
   }
   
   public boolean getOpenSourceState()
   {
	   return bOpenSourceState;
   }

   /**
    * Always false in this renderer.
    */
   public boolean getDropletsState()
   {
	   return false;
   }
   
   public void setFocus()
   {
	   setFocus(theRenderingDestination);
   }
   
   /**
    * Finds the focus-tree node for the given object and asks the first component of that node for
    * focus. Returns early when the policy does not apply, no tree exists, the object is null or no
    * node matches it.
    */
   public void setFocus(Object oNewFocus)
   {
       if (!shouldApplyRendererFocusTraversalPolicy())
       {
           return;
       }
     
       if (RendererFocusTraversalPolicy.getInstance().getTree() == null)
       {
           return;
       }
       
	   RendererFocusNode theNode = RendererFocusTraversalPolicy.getInstance().getTree().getMatchingNode(oNewFocus);

	   if (oNewFocus != null)
	   {
	        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	        focusManager.getFocusedWindow();
	        
	        if (theNode != null)
	        {
	           Component theFirst = theNode.first();
	           theFirst.requestFocus();
	        }
	   }
   }
   
   /**
    * Builds a standalone renderer: init(false) keeps it out of the shared dispenser and gives it a
    * private configuration manager.
    */
   public AbaRenderer makeFakeRenderer() throws HammerException
   {
	  return new AbaRenderer();
   }
   
   /**
    * This renderer provides no configuration path.
    */
   public String getConfigurationPath()
   {
	   return null;
   }
   
   /**
    * The renderer installs its own focus policy only when no GlobalInterface was supplied, so
    * hosts that pass one keep their own focus handling.
    */
   private boolean shouldApplyRendererFocusTraversalPolicy() {
	   return theGlobalInterface == null;
   }
}
