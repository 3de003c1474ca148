package ch.abacus.lib.ui.renderer.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * A simple class loader for loading Hammer related classes from the class path and its jar archives.
 */
public class HammerClassCustomLoader extends ClassLoader {

    // classes loaded so far, by name
    private HashMap hashmap;
    String theClassPath;
    ArrayList classPathArrayList = new ArrayList(0);
    ArrayList shortClassPathArrayList = new ArrayList(0);
    /** This is used to store the properties that the Hammer Class Loader needs */
    HashMap properties = new HashMap();
    HammerClassByteFileLoader classByteFileLoader;
    AbaMetaDataUser theUser = null;
    private String m_sClassPath = null;
    private String m_sShortClassPath = null;
    // variables to allow us to run in Dev mode for IDE development without having to disconnect from the IDE.
    private boolean bIDEADev = false;

    /**
     * makes the loader over the class path and the short class path (the one searched for classes and jar entries)
     */
    public HammerClassCustomLoader(AbaMetaDataUser theUser, String sClassPath, String sShortClassPath) {
        this.theClassPath = sClassPath;

        this.theUser = theUser;

        m_sClassPath = sClassPath;
        m_sShortClassPath = sShortClassPath;

        // make the class loader's paths and set up some of the data structures
        classPathArrayList = makeClassPathArrayList(sClassPath);

        if (sClassPath.equals(sShortClassPath)) {
            shortClassPathArrayList = classPathArrayList;
        }
        else {
            shortClassPathArrayList = makeClassPathArrayList(sShortClassPath);
        }

        // hashmap to hold classes when we load them.
        hashmap = new HashMap();
        classByteFileLoader = new HammerClassByteFileLoader(classPathArrayList,shortClassPathArrayList,properties, theUser);

        // store the properties used by the Hammer Class Loader
        properties.put("fileSeparator",System.getProperty("file.separator"));
        properties.put("pathSeparator",System.getProperty("path.separator"));
        properties.put("archiveSufffix",".jar");
        properties.put("compiledSuffix",".class");
        properties.put("packageSeparator",".");

        // find if we are running in dev mode
        bIDEADev = isDevOn(System.getProperty("ch.abacus.renderer.devmode"));
    }

    /**
        Create an Array List from the delimited classpath string.
        * @param  sClassPath classpath based on pathSeparator delimited String
        */
    ArrayList makeClassPathArrayList(String sClassPath) {
        StringTokenizer tokenizer = new StringTokenizer(sClassPath, File.pathSeparator);
        ArrayList theEntries = new ArrayList(0);

        while (tokenizer.hasMoreElements()) {
            String token = (String) tokenizer.nextElement();
            if (!theEntries.contains(token)) {
                theEntries.add(token);
            }
        }
        return theEntries;
    }

    public HammerJarAccess getResourceAccess(String name) {
        HammerJarAccess fastJarAccess = (HammerJarAccess) quickGet(name);
        if (fastJarAccess != null) {
            logClassLoaderMessage("HammerClassCustomLoader@getResourceAsStream@SPEEDFETCH:", "Got " + name);
            return fastJarAccess;
        }
        logClassLoaderMessage("In getResourceAccess of hammer class loader - loading:", name);

        ArrayList theJarAccessArray = classByteFileLoader.getJarAccess(name, false, false);
        if (theJarAccessArray == null) {
            logClassLoaderMessage("In getResourceAccess of hammer class loader - Cannot find:", name);
            return null;
        }

        HammerJarAccess theJarAccess = (HammerJarAccess) theJarAccessArray.get(0);
        if (theJarAccess == null) {
            logClassLoaderMessage("In getResourceAccess of hammer class loader - Cannot find:", name);
            return null;
        }
        else {
            logClassLoaderMessage("In getResourceAccess of IDE class loader - Found:", name);
            quickPut(name, theJarAccess);
            return theJarAccess;
        }
    }

    public InputStream getResourceAsStream(HammerJarAccess theJarAccess) {

        InputStream is = null;
        if (null != theJarAccess) {
            JarEntry entry = theJarAccess.theJarEntry;
            JarFile jarf = theJarAccess.theJarFile;
            try {
                is = jarf.getInputStream(entry);
            }
            catch (IOException e1) {
                ;
            }
        }

        logClassLoaderMessage("HammerClassCustomLoader@getResourceAsStream:", "Input stream " + is);

        return is;

    }

    /**
     * retrieves the bytes of a particular file from the classPathArrayList and creates an input stream from it
     *
     * @param name  the file to open an input stream on
     * @return an Input Stream
     */
    @Override
    public InputStream getResourceAsStream(String name) {

        HammerJarAccess fastJarAccess = (HammerJarAccess) quickGet(name);
        if (fastJarAccess != null) {
            logClassLoaderMessage("HammerClassCustomLoader@getResourceAsStream@SPEEDFETCH:", "Got " + name);
            InputStream streamReturned = null;
            streamReturned = getResourceAsStream(fastJarAccess);
            if (null != streamReturned) {
                return streamReturned;
            }
            else {
                // stream isn't in the jar anymore!
                quickRemove(name);
            }
        }
        logClassLoaderMessage("HammerClassCustomLoader@getResourceAsStream:", "Searching for " + name);

        HammerJarAccess theJarAccess = null;
        if (bIDEADev) {
            if (!isDevFilterEligible(name)) {
                theJarAccess = getResourceAccess(name);
            }
        }
        else {
            theJarAccess = getResourceAccess(name);
        }

        if (theJarAccess != null) {
            logClassLoaderMessage("HammerClassCustomLoader@getResourceAsStream:", "Found " + name + " now reading from jar file!");
            InputStream streamReturned = null;
            streamReturned = getResourceAsStream(theJarAccess);
            if (streamReturned != null) quickPut(name, theJarAccess);
            return streamReturned;
        }
        else {
            // can't find in class
            return ClassLoader.getSystemResourceAsStream(name);
        }
    }

    /**
     * retrieves the bytes of a particular file from the classPathArrayList and creates an input stream from it
     *
     * @param name  the file to open an input stream on
     * @return an Input Stream
     */
    public HammerInputStream getResourceInPathAsStream(String name) {

        logClassLoaderMessage("HammerClassCustomLoader@getResourceAsStream:", "Searching for " + name);

        HammerJarAccess theJarAccess = null;

        if (bIDEADev) {
            if (!isDevFilterEligible(name)) {
                theJarAccess = getResourceAccess(name);
            }
        }
        else {
            theJarAccess = getResourceAccess(name);
        }

        if (theJarAccess != null) {
            logClassLoaderMessage("HammerClassCustomLoader@getResourceAsStream:", "Found " + name + " now reading from jar file!");
            return new HammerInputStream("",theJarAccess.theJarFile.getName(),theJarAccess.theJarEntry.getName(),getResourceAsStream(theJarAccess));
        }
        else {
            // can't find in class - try the system class loader
            InputStream theStream = ClassLoader.getSystemResourceAsStream(name);
            if (theStream == null) return null;
            return new HammerInputStream("","","",theStream);

        }
    }

    public HammerInputStream getFileInPathAsStream(String sFileName) {

        HammerInputStream theRetVal = null;

        logClassLoaderMessage("HammerClassCustomLoader@getFileInPathAsStream:", "Searching for " + sFileName);

        if (isDevFilterEligible(sFileName) && bIDEADev) {
            theRetVal = classByteFileLoader.getFileInPathAsStream(sFileName, true);
        }
        else {
            theRetVal = classByteFileLoader.getFileInPathAsStream(sFileName, false);
        }

        if (null == theRetVal) {
            // didn't find it in regular files - try resources
            theRetVal = getResourceInPathAsStream(sFileName);
            if (null == theRetVal) {
                // not in resources and not found in filesystem - pure fallback
                try {
                    FileInputStream in = new FileInputStream(sFileName);
                    if (null == in) return theRetVal;
                    theRetVal = new HammerInputStream("", sFileName, in);
                }
                catch (FileNotFoundException fe) {
                    return theRetVal;
                }
            }
        }

        return theRetVal;
    }

    /**
     * finds the '.class' for the specified class name in the hashmap
     *
     * @param name name of the '.class' that needs to be converted
     * @return a Class
     */
    @Override
    protected Class findClass(String name) throws ClassNotFoundException {

        Object lookup = hashmap.get(name);

        if (lookup == null) {
            throw new ClassNotFoundException("Cannot find class " + name);
        }

        return (Class) lookup;
    }

   protected Class loadLoadedClass(String name) throws ClassNotFoundException {

        Class resultClass = null;
        Object lookup = hashmap.get(name);

        logClassLoaderMessage("In loadClass of hammer class loader - Attempting to load:", name);

        if (lookup != null) {
            resultClass = (Class) lookup;
            logClassLoaderMessage("In loadClass of hammer class loader - Already loaded!:", name);
            return resultClass;

        }
        else {
            throw new ClassNotFoundException(name);
        }

   }


    /**
     * Loads the class with the specified name: first from the classes already loaded by this loader,
     * then through the system loader, and finally from the bytes found on the class path.
     *
     * @param name the name of the class
     * @param resolve if true then resolve the class
     * @return the resulting Class object
     * @exception ClassNotFoundException if the class could not be found
     */
    @Override
    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {

        Class resultClass = null;

        Object lookup = hashmap.get(name);

        logClassLoaderMessage("In loadClass of hammer class loader - Attempting to load:", name);

        if (lookup != null) {
            resultClass = (Class) lookup;
            logClassLoaderMessage("In loadClass of hammer class loader - Already loaded!:", name);
            return resultClass;

        }
    try {
        // try standard loading before use IDE loading.  This was initiated because we don't load a few classes, i.e. those that use native code, since if the classes are also loaded by the system they cause errors.
        try {
            Class clsThroughSystemLoader = java.lang.Class.forName(name);
            if (null != clsThroughSystemLoader) {
                return clsThroughSystemLoader;
            }

        }
        catch (ClassNotFoundException e99) {
        }


        byte[] classBytes = classByteFileLoader.getClassBytes(name);

        if (classBytes == null) {
            throw new ClassNotFoundException("ClassByteLoader.get returned null for class " + name);
        }

        resultClass = defineClass(name, classBytes, 0, classBytes.length);
    }
    catch (ClassFormatError e2) {
            System.err.println("Bad format for class " + name + " " + e2);
            throw new ClassNotFoundException("format of class file incorrect for class " + name + ": " + e2.getMessage());
    }

        if (resolve) {
            resolveClass(resultClass);
        }

        hashmap.put(name, resultClass);


        logClassLoaderMessage("In loadClass of hammer class loader - New class loaded!:", name);

        return resultClass;

    }

    /**
     * Finds the resource with the specified name, first through the standard lookup and then in the jar archives of the class path.
     *
     * @param name The resource name
     * @return a URL for reading these bytes.
     */
    @Override
    public URL getResource(String name) {
        // check standard resource
        URL url = super.getResource(name);

        if (url == null) {
            // look for other places - Jar archives!!
            url = findResource(name);
        }

        return url;
    }


    /**
     * Always returns an empty enumeration.
     *
     * @param name The resource name
     * @return an empty enumeration of URL objects
     */
    @Override
    protected Enumeration findResources(String name) throws IOException {

        return java.util.Collections.emptyEnumeration();
    }



    /**
     * Returns the URL for the jar file in which there is a resource.  If we can't find the resource, return null.  See if the resource in the String is present in the class path or any of the jar files therein.
     *
     * @param resource The resource
     * @return a URL for the resource if we can find it or null otherwise.
     */
    @Override
    protected URL findResource(String resource) {

        logClassLoaderMessage("In findResource of hammer class loader.  Resource is: ", resource);

        String sJarFileName = classByteFileLoader.findJarFileWithResource(resource);


        if (sJarFileName != null) {


            try {
                logClassLoaderMessage("In findResource of IDE class loader.  Jar file name is: ", sJarFileName);
                return new URL(getJarURL(sJarFileName) + resource);
            }
            catch (MalformedURLException mue) {
            }
        }

        logClassLoaderMessage("Cannot find resource in IDE class loader: ", resource);
        return null;


    }



    private String getJarURL(String sJarName) {
        // builds a URL in the form jar:file:{path}!/ to which the entry name is appended
        StringBuffer buf = new StringBuffer("jar:file:");
        // replace all the backslashes with forward slashes
        buf.append(sJarName.replace('\\', '/'));
        buf.append("!/");
        String fJarURLPath = buf.toString();
        logClassLoaderMessage("In getJarURL.  Jar path is: ", fJarURLPath);
        return fJarURLPath;
    }


    public Class[] getClassesFromPath(String sSearchPath) {
        // are assuming here that the class loader has not garbage collected all the classes whose roots we've defined!!!!!!!!

        String fileSeparator = (String) properties.get("fileSeparator");
        String packageSeparator = (String) properties.get("packageSeparator");

        ArrayList theClassByteArray = classByteFileLoader.getClassesFromPath(sSearchPath);
        if (theClassByteArray == null) return null;
        if (theClassByteArray.size() == 0) return null;

        Class[] retVal = new Class[theClassByteArray.size()];
        for (int i=0;i < theClassByteArray.size();i++) {

            HammerClassDescriptor descriptor = (HammerClassDescriptor)theClassByteArray.get(i);
            String sClassName = descriptor.sClassName;

            // remove .class from sClassName
            if (sClassName.endsWith(".class")) {
                sClassName = sClassName.substring(0, sClassName.length() - 6);
            }

            // take the file separators out of the class name
            int iMatch = sClassName.indexOf(fileSeparator);

            while (iMatch != -1) {
                if (iMatch == 0) {
                    if (sClassName.length() <= 1) {
                        sClassName = "";
                        break;
                    }
                    else {
                        sClassName = sClassName.substring(iMatch+1);
                    }
                }
                else {
                    sClassName = sClassName.substring(0, iMatch) + packageSeparator + sClassName.substring(iMatch + 1);
                }
                iMatch = sClassName.indexOf(fileSeparator);
            }

            // do same thing to the search path
            iMatch = sSearchPath.indexOf("/");

            while (iMatch != -1) {
                if (iMatch == 0) {
                    if (sSearchPath.length() <= 1) {
                        sSearchPath = "";
                        break;
                    }
                    else {
                        sSearchPath = sSearchPath.substring(iMatch+1);
                    }
                }
                else {
                    sSearchPath = sSearchPath.substring(0, iMatch) + packageSeparator + sSearchPath.substring(iMatch + 1);
                }
                iMatch = sSearchPath.indexOf("/");
            }

            // see if you can find the search path in the class name ignoring anything before it.
            int iBegin = sClassName.indexOf(sSearchPath);
            if (iBegin != -1) {
                sClassName = sClassName.substring(iBegin);
            }

            Class clsCreated = null;
            try {
                clsCreated = defineClass(sClassName, descriptor.classBytes);
            }
            catch (LinkageError e1) {
                ;
            }
            if (clsCreated != null) {
                retVal[i] = clsCreated;
                resolveClass(retVal[i]);
            }
        }
        return retVal;
    }

    public void setPaths(String sClassPath, String sShortPath) {

        theClassPath = sClassPath;

        if (!m_sClassPath.equals(sClassPath)) {
            classPathArrayList = makeClassPathArrayList(sClassPath);
            m_sClassPath = sClassPath;
        }

        if (!m_sShortClassPath.equals(sShortPath)) {
            shortClassPathArrayList = makeClassPathArrayList(sShortPath);
            m_sShortClassPath = sShortPath;
        }

        classByteFileLoader.setPaths(classPathArrayList,shortClassPathArrayList);

    }

    public Class defineClass(String sClassName,byte[] bytes) {

        Class clsCreated;

        Object lookup = hashmap.get(sClassName);

        if (lookup != null) {
            return (Class)lookup;
        }
        else {
            try {
                clsCreated = defineClass(sClassName, bytes, 0, bytes.length);
                hashmap.put(sClassName,clsCreated);
            }
            catch (LinkageError e1) {
                return null;
            }

            return clsCreated;
        }


    }

    static final int QUICK_HASH_SIZE = 257;
    // don't let cache get very big.
    static final int QUICK_MAX_ENTRIES = 16001;
    private int quickLookupCount = 0;
    //  The quick lookup is used to speed-up resource searches
    java.util.HashMap quickJarLookup = new java.util.HashMap(QUICK_HASH_SIZE);

    synchronized Object quickGet(String name) {
        return quickJarLookup.get(name);
    }



    synchronized void quickPut(Object key, Object theJarAccess) {
        if (quickLookupCount < QUICK_MAX_ENTRIES) {
            if (quickJarLookup.put(key, theJarAccess) == null)
                quickLookupCount++;
        }
    }

    synchronized void quickRemove(Object key) {
        quickJarLookup.remove(key);
    }


    private void logClassLoaderMessage(String sDesription,String sMessage) {

        if (theUser != null && theUser.getLogFile() != null && theUser.getLogFile().bClassLoaderLogging) {
            theUser.getLogFile().doClassLoaderLogEntry(sDesription,sMessage);
        }

    }

    protected boolean isDevOn(String sDevMode) {
        boolean rtVal = false;
        if (sDevMode == null) return rtVal;
        if (sDevMode.equalsIgnoreCase("on")) rtVal = true;
        return rtVal;
    }

    protected boolean isDevFilterEligible(String fileName) {
        boolean rtVal = false;
        if (fileName.endsWith(".proz")) rtVal = true;
        else if (fileName.endsWith(".nls")) rtVal = true;
        return rtVal;
    }



}
