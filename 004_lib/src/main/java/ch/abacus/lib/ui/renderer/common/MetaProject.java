package ch.abacus.lib.ui.renderer.common;

import ch.abacus.lib.util.GlobalInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A project: its top-level MetaObjects (read from a project document), or a compiled rendering
 * class (from a project jar or a .proz file), together with the metadata dispenser that
 * describes the classes, the project's NLS documents and its current language.
 *
 * Sources: load(path) reads a file: "x.jar" defines the jar's AbaRenderer_x class (input type
 * 4), "x.proz" a compressed project, anything else a project document. loadResource(name) finds
 * the same through the renderer's class loader, loadXML reads document text, loadProzBuffer the
 * bytes of a .proz.
 */
public class MetaProject
{
    public String sName = "";
    public int iMode;
    public GlobalInterface theGlobalInterface;
    public HammerClassLoader theClassLoader;
    public Class renderingClass = null;
    public MetaLanguage theCurrentLanguage = new MetaLanguage();
    public List theLocalNLSDocuments = new ArrayList(0);
    public int iMetadataVersion = 0, iMetadataRevision = 0, iMetadataSubrevision = 0, iMetadataBuild = 0;
    public MetaProgramData theProgramData = new MetaProgramData();

    MetadataDispenser theMetadataDispenser;
    AbaMetaDataUser theMetaDataUser = null;
    MetaObject theFirstObject = null, theLastObject = null;
    int iInputType = 0;
    AbaNLS theNLS = null;

    public MetaProject(int iMode, GlobalInterface theGlobalInterface, HammerClassLoader theClassLoader, MetadataDispenser theMetadataDispenser)
    {
        this.iMode = iMode;
        this.theGlobalInterface = theGlobalInterface;
        this.theClassLoader = theClassLoader;
        this.theMetadataDispenser = theMetadataDispenser;
    }

    /*! A project for execution that shares the objects and settings of theSource. */
    public MetaProject(int iMode, GlobalInterface theGlobalInterface, HammerClassLoader theClassLoader, MetadataDispenser theMetadataDispenser,
                       MetaProject theSource)
    {
        this(iMode, theGlobalInterface, theClassLoader, theMetadataDispenser);
        sName = theSource.sName;
        renderingClass = theSource.renderingClass;
        iInputType = theSource.iInputType;
        theFirstObject = theSource.theFirstObject;
        theLastObject = theSource.theLastObject;
        theLocalNLSDocuments = theSource.theLocalNLSDocuments;
        theProgramData = theSource.theProgramData;
        iMetadataVersion = theSource.iMetadataVersion;
        iMetadataRevision = theSource.iMetadataRevision;
        iMetadataSubrevision = theSource.iMetadataSubrevision;
        iMetadataBuild = theSource.iMetadataBuild;
    }

    public String getName()
    {
        return sName;
    }

    public int getInputType()
    {
        return iInputType;
    }

    public void setInputType(int iInputType)
    {
        this.iInputType = iInputType;
    }

    public void setMetaDataUser(AbaMetaDataUser theUser)
    {
        theMetaDataUser = theUser;
    }

    public AbaMetaDataUser getMetaDataUser()
    {
        return theMetaDataUser;
    }

    public MetadataDispenser getMetadataDispenser()
    {
        return theMetadataDispenser;
    }

    /*! Language ids outside 0..3 (e.g. Spanish, 4) fall back to 0, as values have four slots. */
    public void setCurrentLanguage(int iLanguage)
    {
        theCurrentLanguage.theLanguage = (iLanguage < 0 || iLanguage > 3) ? 0 : iLanguage;
    }

    public MetaLanguage getCurrentLanguage()
    {
        return theCurrentLanguage;
    }

    public AbaNLS getNLS()
    {
        if (theNLS == null)
            theNLS = new AbaNLS(this);

        return theNLS;
    }

    //
    // metadata
    //

    public boolean loadMeta(String sSystemDocument)
    {
        if (theMetadataDispenser == null)
            theMetadataDispenser = new MetadataDispenser(getMetaDataUser());

        return theMetadataDispenser.theMetadataDocument.loadMeta(sSystemDocument);
    }

    public boolean loadCustomMeta(String sSystemDocument, String sRepositoryLocation)
    {
        if (theMetadataDispenser == null)
            theMetadataDispenser = new MetadataDispenser(getMetaDataUser());

        return theMetadataDispenser.theMetadataDocument.loadCustomMeta(sSystemDocument, sRepositoryLocation);
    }

    public MetaClass findClass(String sClassName)
    {
        return theMetadataDispenser == null ? null : theMetadataDispenser.findClass(sClassName);
    }

    public MetaConstantGroup findConstantGroup(String sGroupName)
    {
        return theMetadataDispenser == null ? null : theMetadataDispenser.findConstantGroup(sGroupName);
    }

    public MetaConstantGroupCollection findConstantGroupCollection(String sCollectionName)
    {
        return theMetadataDispenser == null ? null : theMetadataDispenser.findConstantGroupCollection(sCollectionName);
    }

    //
    // objects
    //

    public MetaObject getFirstObject()
    {
        return theFirstObject;
    }

    public void addObject(MetaObject theObject)
    {
        if (theFirstObject == null)
            theFirstObject = theObject;
        else
            theLastObject.theNextObject = theObject;

        theLastObject = theObject;
    }

    /*! Depth-first search by object name over the top-level objects and their children. */
    public MetaObject findObject(String sObjectName)
    {
        return findObject(theFirstObject, sObjectName);
    }

    private static MetaObject findObject(MetaObject theFirst, String sObjectName)
    {
        for (MetaObject theObject = theFirst; theObject != null; theObject = theObject.theNextObject)
        {
            if (theObject.getName().equals(sObjectName))
                return theObject;

            MetaObject theMatch = findObject(theObject.theFirstChild, sObjectName);

            if (theMatch != null)
                return theMatch;
        }

        return null;
    }

    //
    // project sources
    //

    public boolean load(String sFileName)
    {
        File theFile = new File(sFileName);

        if (sFileName.endsWith(".jar"))
            return loadJar(theFile);

        if (!theFile.isFile())
            return false;

        try
        {
            InputStream theStream = new FileInputStream(theFile);

            try
            {
                return load(sFileName, theStream);
            }
            finally
            {
                theStream.close();
            }
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /*! Looks the name up through the renderer's class loader (class path directories and jars);
        a project jar or an empty name is never a resource. */
    public boolean loadResource(String sResourceName)
    {
        if (sResourceName.length() == 0 || sResourceName.endsWith(".jar") || getMetaDataUser() == null)
            return false;

        HammerInputStream theInput = getMetaDataUser().getFileManager().getInputStream(sResourceName);

        if (theInput == null || theInput.theStream == null)
            return false;

        try
        {
            try
            {
                return load(sResourceName, theInput.theStream);
            }
            finally
            {
                theInput.theStream.close();
            }
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public boolean loadXML(String sXML)
    {
        return new ProjectDocument(this).load(new ByteArrayInputStream(sXML.getBytes(StandardCharsets.UTF_8)));
    }

    /*! A .proz buffer: 256-byte header, then gzip of [class bytes][project XML]. The project
        objects are read when the XML part is there; when the class part (or an already defined
        class of that name) is there, it becomes the rendering class and the input type is 4. */
    public boolean loadProzBuffer(String sClassName, byte[] theProz)
    {
        boolean bLoaded = false;

        try
        {
            CompressedProjectDocument theSource = new CompressedProjectDocument(this);

            if (!theSource.open(new ByteArrayInputStream(theProz)))
                return false;

            byte[] theXML = theSource.readProjSource();
            theSource.close();

            if (theXML != null)
                bLoaded = new ProjectDocument(this).load(new ByteArrayInputStream(theXML, 0, theSource.getBytesLastRead()));

            if (new CompressedProjectDocument(this).readRenderingClass(new ByteArrayInputStream(theProz), sClassName) != null)
            {
                setInputType(4);
                bLoaded = true;
            }
        }
        catch (IOException e)
        {
            return false;
        }
        catch (HammerException e)
        {
            return false;
        }

        return bLoaded;
    }

    private boolean load(String sName, InputStream theStream) throws IOException
    {
        sName = sName.replace('\\', '/');
        this.sName = sName.substring(sName.lastIndexOf('/') + 1);

        if (sName.endsWith(".proz"))
        {
            ByteArrayOutputStream theBytes = new ByteArrayOutputStream();
            theStream.transferTo(theBytes);
            String sBase = this.sName.substring(0, this.sName.length() - ".proz".length());

            return loadProzBuffer("AbaRenderer_" + sBase.substring(sBase.lastIndexOf('.') + 1), theBytes.toByteArray());
        }

        return new ProjectDocument(this).load(theStream);
    }

    /*! Defines the jar's rendering class, AbaRenderer_<jar base name> or else its only
        AbaRenderer_* class, and the class's inner classes in the renderer's class loader, so
        that the form and its listener classes come from one loader. */
    private boolean loadJar(File theFile)
    {
        String sBase = theFile.getPath().substring(Math.max(theFile.getPath().lastIndexOf('/'), theFile.getPath().lastIndexOf('\\')) + 1);
        sBase = sBase.substring(0, sBase.length() - ".jar".length());
        List theCandidates = new ArrayList(1);

        try
        {
            JarFile theJar = new JarFile(theFile);

            try
            {
                for (Enumeration e = theJar.entries(); e.hasMoreElements();)
                {
                    String sEntry = ((JarEntry) e.nextElement()).getName();

                    if (sEntry.startsWith("AbaRenderer_") && sEntry.endsWith(".class") && sEntry.indexOf('$') == -1)
                        theCandidates.add(sEntry.substring(0, sEntry.length() - ".class".length()));
                }

                String sClassName = "AbaRenderer_" + sBase;

                if (!theCandidates.contains(sClassName))
                {
                    if (theCandidates.size() != 1)
                        return false;

                    sClassName = (String) theCandidates.get(0);
                }

                HammerClassCustomLoader theLoader = theClassLoader.getLoader();
                renderingClass = theLoader.defineClass(sClassName, readEntry(theJar, sClassName + ".class"));

                for (Enumeration e = theJar.entries(); e.hasMoreElements();)
                {
                    String sEntry = ((JarEntry) e.nextElement()).getName();

                    if (sEntry.startsWith(sClassName + "$") && sEntry.endsWith(".class"))
                        theLoader.defineClass(sEntry.substring(0, sEntry.length() - ".class".length()), readEntry(theJar, sEntry));
                }
            }
            finally
            {
                theJar.close();
            }
        }
        catch (IOException e)
        {
            return false;
        }

        if (renderingClass == null)
            return false;

        sName = sBase + ".jar";
        setInputType(4);

        return true;
    }

    private static byte[] readEntry(JarFile theJar, String sEntry) throws IOException
    {
        InputStream theStream = theJar.getInputStream(theJar.getEntry(sEntry));

        try
        {
            return theStream.readAllBytes();
        }
        finally
        {
            theStream.close();
        }
    }
}
