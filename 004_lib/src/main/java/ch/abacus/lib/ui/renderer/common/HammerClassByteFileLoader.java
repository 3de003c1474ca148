/*
 * Finds class bytes and resource files on two classpath lists held by the instance: the short list
 * drives the class and jar lookups, and the full list drives the custom metadata and
 * resource-stream lookups. A dotted name is turned into a relative path by splitting it on the
 * packageSeparator property, then matched against loose files in directory entries and against
 * entries of jar files. getClassBytes tries loose files first and jars second. getClassesFromPath
 * merges both searches into one list of HammerClassDescriptor objects. Jar hits come back as
 * HammerJarAccess pairs holding an open JarFile and its entry, which readClassFile reads and then
 * closes. When the user's log file has class-loader logging on, each step writes a log entry.
 */
package ch.abacus.lib.ui.renderer.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HammerClassByteFileLoader
{
	/**
	 * Full classpath entries, searched by getFilesInPath and getFileInPathAsStream.
	 */
	private ArrayList classPathArrayList;		  // classpath array
	/**
	 * Classpath entries searched by getJarAccess and getClassesNotInJars; an entry ending in
	 * ".jar" is opened as a jar, and any other entry is treated as a directory.
	 */
	private ArrayList shortClassPathArrayList;	 // relative classpath array
	/**
	 * Cache for getFilesInPath; null until its first call, and afterwards the same list is
	 * returned.
	 */
	private ArrayList customMetadataFiles;		  // custom metadata in the directory
	/**
	 * Supplies the log file; every logging call first checks that getLogFile is non-null and that
	 * bClassLoaderLogging is set.
	 */
	AbaMetaDataUser theUser;
	/**
	 * Read for the String values under "packageSeparator", "compiledSuffix" and "fileSeparator".
	 */
	private HashMap properties;

	/**
	 * Stores the given list and map references as they are, so later changes made by the caller to
	 * these objects are seen by every search.
	 */
	public HammerClassByteFileLoader(ArrayList classPathArrayList, ArrayList shortClassPathArrayList, HashMap properties, AbaMetaDataUser theUser)
	{
		this.classPathArrayList = classPathArrayList;
		this.shortClassPathArrayList = shortClassPathArrayList;
		this.properties = properties;
		this.theUser = theUser;
	}

	/**
	 * Looks for a single class, adding a suffix to the name: a loose file in a directory entry
	 * first, then an entry in a jar, returning null if neither is found.
	 */
	public byte[] getClassBytes (String name)
	{
		ArrayList theClassBytes = getClassesNotInJars (name, true, false);
		if (theClassBytes != null)
		{
			// In single mode the list holds one element, which is null if the file could not be
			// read; null fails the instanceof test, so a failed read falls through to the jar
			// search.
			Object classBytes = theClassBytes.get (0);
			if (classBytes instanceof byte [])
				return (byte []) classBytes;
		}

		ArrayList theJarAccessArray = getJarAccess (name, true, false);
		if (theJarAccessArray != null && theJarAccessArray.size () > 0)
		{
			HammerJarAccess theJarAccess = (HammerJarAccess) theJarAccessArray.get (0);
			return readClassFile (theJarAccess);
		}
		return null;
	}

	/**
	 * Reads the whole entry into an array sized by the entry's recorded size, or returns null on
	 * IOException.
	 */
	public byte[] readClassFile (HammerJarAccess theJarAccess)
	{
		JarFile jarf = theJarAccess.theJarFile;
		JarEntry entry = theJarAccess.theJarEntry;

		// The try-with-resources closes both the stream and the JarFile, so the HammerJarAccess
		// passed in cannot be read a second time.
		try (jarf; InputStream is = jarf.getInputStream (entry))
		{
			int bytesread;
			final int BUFFER_SIZE = 512;
			int fileLength = (int) entry.getSize ();
			byte classBytes[] = new byte [fileLength];
			int totalbytes = 0;
			// Reads in chunks of at most 512 bytes until the declared length is reached; for a
			// 1300-byte entry the requests are 512, 512 and 276, and a short read just makes the
			// next request start at the new totalbytes.
			while (totalbytes != fileLength)
			{
				int iBytesToRead = BUFFER_SIZE;
				if (fileLength - totalbytes < BUFFER_SIZE)
					iBytesToRead = fileLength - totalbytes;
				bytesread = is.read (classBytes, totalbytes, iBytesToRead);
				totalbytes += bytesread;
			}
			return classBytes;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Returns the path of the first jar, in classpath order, that holds the name as a resource; no
	 * suffix is added, and the last dotted segment is kept as an extension.
	 */
	public String findJarFileWithResource (String name)
	{
		ArrayList theJarAccessArray = getJarAccess (name, false, false);
		if (theJarAccessArray != null && theJarAccessArray.size () > 0)
		{
			HammerJarAccess theJarAccess = (HammerJarAccess) theJarAccessArray.get (0);
			return theJarAccess.theJarFile.getName ();
		}
		return null;
	}


	// Creates HammerJarAccess objects for the jar entries matching the given name.
	// Converts the name to a jar entry path and looks for it in the jars
	// of the relative classpath.
	public ArrayList getJarAccess (String fullClassName, boolean bAddCompiledSuffix, boolean bMultiple)
	{
		// Results are gathered here only in multiple mode; in single mode the method returns at
		// the first hit.
		ArrayList retVal = new ArrayList (0);

		if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
			theUser.getLogFile ().doClassLoaderLogEntry ("GetJarAccess:", "Searching for " + fullClassName);

		String packageSeparator = ((String) properties.get ("packageSeparator"));
		String compiledSuffix = ((String) properties.get ("compiledSuffix"));
		String fileSeparator = ((String) properties.get ("fileSeparator"));

		String jarClassName = "";
		String theSuffix = "";

		// First, find the last Dot, if it exists
		if (!bAddCompiledSuffix)
		{
			// Without an added suffix, the text from the last dot onward is kept as a literal
			// extension: "a.b.config.xml" gives the name "a.b.config" and the suffix ".xml", and
			// so ends as "a/b/config.xml". This happens only when the separator is ".".
			if (packageSeparator.equals ("."))
			{
				int iLastDot = fullClassName.lastIndexOf (packageSeparator);
				if (iLastDot != -1)
				{
					String left = fullClassName.substring (0, iLastDot);
					theSuffix = fullClassName.substring (iLastDot);
					fullClassName = left;
				}
			}
		}

		// Each character of packageSeparator acts as a delimiter, and empty tokens are skipped, so
		// "a..b" yields two parts.
		StringTokenizer theNameParts = new StringTokenizer (fullClassName, packageSeparator);
		String sNamePart;

		try
		{
			// An empty name, or one made only of separators, has no token; in that case null is
			// returned and no jar is opened.
			sNamePart = theNameParts.nextToken ();

		}
		catch (NoSuchElementException e)
		{
			// Nothing left to search for
			return null;
		}
		// Parts are joined with "/" instead of fileSeparator, because jar entry names always use
		// forward slashes.
		while (theNameParts.hasMoreTokens ())
		{
			jarClassName = jarClassName + sNamePart + "/";
			sNamePart = theNameParts.nextToken ();
		}

		jarClassName = jarClassName + sNamePart;
		// With a suffix requested, "ch.x.Foo" becomes "ch/x/Foo" followed by the compiledSuffix
		// property.
		if (bAddCompiledSuffix)
			jarClassName = jarClassName + compiledSuffix;
		else
			jarClassName = jarClassName + theSuffix;

		// Entries are searched in list order, so in single mode the earliest entry that holds the
		// name wins.
		for (int iListEntry = 0; iListEntry < shortClassPathArrayList.size (); iListEntry++)
		{
			String sClassPathEntry = (String) shortClassPathArrayList.get (iListEntry);
			if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
				theUser.getLogFile ().doClassLoaderLogEntry ("GetJarAccess:", "Searching for " + fullClassName + " using " + sClassPathEntry);

			if (sClassPathEntry.endsWith (".jar"))
			{
				// Multiple mode collects every non-directory entry whose name starts with
				// jarClassName, across all jars, in place of stopping at the first.
				if (bMultiple)
				{
					ArrayList theAccess = getMatchingJarAccess (sClassPathEntry, jarClassName);
					if (theAccess != null)
					{
						for (int iAccess = 0; iAccess < theAccess.size (); iAccess++)
							retVal.add (theAccess.get (iAccess));
					}
				}
				else
				{
					HammerJarAccess theAccess = getJarAccessByName (sClassPathEntry, jarClassName);
					if (theAccess != null)
					{
						retVal.add (theAccess);
						if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
							theUser.getLogFile ().doClassLoaderLogEntry ("GetJarAccess:", "Found " + jarClassName + " using " + sClassPathEntry);

						return retVal;
					}
				}
			}
			else
			{
				// A non-jar entry that is a directory is searched only through the jar files
				// directly inside it, as selected by HammerJarFilter; loose files are the job of
				// getClassesNotInJars.
				File theDirectoryOrJar = new File (sClassPathEntry);
				if (theDirectoryOrJar.isDirectory ())
				{
					FilenameFilter theJarFilter = new HammerJarFilter ();
					String[] files = theDirectoryOrJar.list (theJarFilter);
					if (files != null)
					{
						for (int iFile = 0; iFile < files.length; iFile++)
						{
							// Builds the full path of each jar by joining the directory entry,
							// fileSeparator and the listed file name.
							String sJarName = sClassPathEntry + fileSeparator + files [iFile];
							if (bMultiple)
							{
								ArrayList theAccess = getMatchingJarAccess (sJarName, jarClassName);
								if (theAccess != null)
								{
									for (int iAccess = 0; iAccess < theAccess.size (); iAccess++)
										retVal.add (theAccess.get (iAccess));
								}
							}
							else
							{
								HammerJarAccess theAccess = getJarAccessByName (sJarName, jarClassName);
								if (theAccess != null)
								{
									retVal.add (theAccess);
									if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
										theUser.getLogFile ().doClassLoaderLogEntry ("GetJarAccess:", "Found " + jarClassName + " using " + sClassPathEntry);

									return retVal;
								}
							}
						}
					}
				}
			}
		}

		// An empty result is reported as null rather than as an empty list, and callers test for
		// null.
		if (retVal.size () > 0)
		{
			if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
				theUser.getLogFile ().doClassLoaderLogEntry ("GetJarAccess:", "Found " + fullClassName);
			return retVal;
		}

		return null;
	}


	/**
	 * Builds a filesystem-relative path whose parts are joined with fileSeparator; suffix mode
	 * always appends ".class", not the compiledSuffix property. The name must have at least one
	 * token, since nextToken throws NoSuchElementException otherwise.
	 */
	private String getConvertedSearchString (String fullClassName, boolean bAddCompiledSuffix)
	{
		String packageSeparator = ((String) properties.get ("packageSeparator"));
		String fileSeparator = ((String) properties.get ("fileSeparator"));

		String ClassFileName = "";
		String theSuffix = "";

		// First, find the last Dot, if it exists
		if (!bAddCompiledSuffix)
		{
			if (packageSeparator.equals ("."))
			{
				int iLastDot = fullClassName.lastIndexOf (packageSeparator);
				if (iLastDot != -1)
				{
					String left = fullClassName.substring (0, iLastDot);
					theSuffix = fullClassName.substring (iLastDot);
					fullClassName = left;
				}
			}
		}

		StringTokenizer theNameParts = new StringTokenizer (fullClassName, packageSeparator);
		String sNamePart = theNameParts.nextToken ();
		while (theNameParts.hasMoreTokens ())
		{
			ClassFileName = ClassFileName + sNamePart + fileSeparator;
			sNamePart = theNameParts.nextToken ();
		}
		ClassFileName = ClassFileName + sNamePart;
		if (bAddCompiledSuffix)
			ClassFileName = ClassFileName + ".class";
		else
			ClassFileName = ClassFileName + theSuffix;
		return ClassFileName;
	}

	/**
	 * Same conversion as getConvertedSearchString, but the parts are joined with "/" so the result
	 * can be looked up as a jar entry name.
	 */
	private String getConvertedJarSearchString (String fullClassName, boolean bAddCompiledSuffix)
	{
		String packageSeparator = ((String) properties.get ("packageSeparator"));
		String fileSeparator = ((String) properties.get ("fileSeparator"));

		String ClassFileName = "";
		String theSuffix = "";

		// First, find the last Dot, if it exists
		if (!bAddCompiledSuffix)
		{
			if (packageSeparator.equals ("."))
			{
				int iLastDot = fullClassName.lastIndexOf (packageSeparator);
				if (iLastDot != -1)
				{
					String left = fullClassName.substring (0, iLastDot);
					theSuffix = fullClassName.substring (iLastDot);
					fullClassName = left;
				}
			}
		}

		StringTokenizer theNameParts = new StringTokenizer (fullClassName, packageSeparator);
		String sNamePart = theNameParts.nextToken ();
		while (theNameParts.hasMoreTokens ())
		{
			ClassFileName = ClassFileName + sNamePart + "/";
			sNamePart = theNameParts.nextToken ();
		}
		ClassFileName = ClassFileName + sNamePart;
		if (bAddCompiledSuffix)
			ClassFileName = ClassFileName + ".class";
		else
			ClassFileName = ClassFileName + theSuffix;
		return ClassFileName;
	}


	// Get a class that isn't in a Jar
	public ArrayList getClassesNotInJars (String fullClassName, boolean bAddCompiledSuffix, boolean bMultiple)
	{
		// Single mode returns this list with one byte array in it, while multiple mode fills it
		// with HammerClassDescriptor objects.
		ArrayList retVal = new ArrayList (0);

		// Holds the absolute paths already visited in this call, so the directory walk adds each
		// file at most once even when classpath entries overlap.
		HashMap discrim = new HashMap (311);

		String fileSeparator = ((String) properties.get ("fileSeparator"));

		String ClassFileName = getConvertedSearchString (fullClassName, bAddCompiledSuffix);

		if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
			theUser.getLogFile ().doClassLoaderLogEntry ("GetClassesNotInJars:", "Searching for " + ClassFileName);

		for (int iClassPathEntry = 0; iClassPathEntry < shortClassPathArrayList.size (); iClassPathEntry++)
		{
			String sClassPathEntry = (String) shortClassPathArrayList.get (iClassPathEntry);

			// Jar entries are skipped here and handled by getJarAccess.
			if (!sClassPathEntry.endsWith (".jar"))
			{
				if (!bMultiple)
				{
					// Single mode checks for the exact file under each directory entry and returns
					// at the first one found.
					File theClassFile = new File (sClassPathEntry + fileSeparator + ClassFileName);
					if (theClassFile.isFile ())
					{
						byte[] classBytes = getClassBytesFromClassFile (theClassFile);
						retVal.add (classBytes);
						if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
							theUser.getLogFile ().doClassLoaderLogEntry ("GetClassesNotInJars:", "Found " + sClassPathEntry + fileSeparator + ClassFileName);

						return retVal;
					}
				}
				else
				{
					// Multiple mode treats the converted path as a subdirectory under each entry
					// and walks it recursively for .class files.
					File theDirectoryOrJar = new File (sClassPathEntry + fileSeparator + ClassFileName);
					if (theDirectoryOrJar.isDirectory ())
					{
						retVal = exploreDirectoryForClasses (retVal, theDirectoryOrJar, discrim);
					}
				}
			}
		}

		if (retVal.size () > 0)
		{
			if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
				theUser.getLogFile ().doClassLoaderLogEntry ("GetClassesNotInJars:", "Found " + ClassFileName);
			return retVal;
		}

		return null;
	}


	/**
	 * Depth-first walk that appends a descriptor for each .class file below the node to retVal and
	 * returns that same list; discrim is shared with the recursive calls.
	 */
	ArrayList exploreDirectoryForClasses (ArrayList retVal, File thisDirectoryNode, HashMap discrim)
	{
		String fileSeparator = ((String) properties.get ("fileSeparator"));

		String[] files = thisDirectoryNode.list ();

		if (files != null)
		{
			for (int iFile = 0; iFile < files.length; iFile++)
			{
				// Only process a file once
				String sFileName = thisDirectoryNode.getAbsolutePath () + fileSeparator + files [iFile];
				// Skips any path already recorded; directories and non-class files are recorded as
				// well as class files.
				if (discrim.get (sFileName) == null)
				{
					File theDirectoryOrFile = new File (sFileName);

					if (theDirectoryOrFile != null)
					{
						if (theDirectoryOrFile.isDirectory ())
						{
							retVal = exploreDirectoryForClasses (retVal, theDirectoryOrFile, discrim);
						}
						else
						{
							// Only add to the list if it's a class
							if (sFileName.toLowerCase ().endsWith (".class"))
							{
								byte[] classBytes = getClassBytesFromClassFile (theDirectoryOrFile);
								// Pairs the bytes with the absolute path of the file; the bytes
								// are null if reading the file failed.
								HammerClassDescriptor theEntry = new HammerClassDescriptor (classBytes, sFileName);

								retVal.add (theEntry);
								if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
									theUser.getLogFile ().doClassLoaderLogEntry ("ExploreDirectoryForClasses:", "Found " + sFileName);
							}
						}
					}

					// Add this one to the discriminator
					discrim.put (sFileName, new Boolean (true));
				}
			}
		}

		return retVal;
	}


	/**
	 * Reads the file fully into an array sized by File.length at the moment of the call, in chunks
	 * of at most 512 bytes; returns null on IOException.
	 */
	byte[] getClassBytesFromClassFile (File theClassFile)
	{
		try
		{
			FileInputStream is = new FileInputStream (theClassFile);

			int bytesread;
			final int BUFFER_SIZE = 512;
			int fileLength = (int) theClassFile.length ();
			byte classBytes[] = new byte [fileLength];
			int totalbytes = 0;

			while (totalbytes != fileLength)
			{
				int iBytesToRead = BUFFER_SIZE;
				if (fileLength - totalbytes < BUFFER_SIZE)
					iBytesToRead = fileLength - totalbytes;
				bytesread = is.read (classBytes, totalbytes, iBytesToRead);
				totalbytes = totalbytes + bytesread;
			}
			is.close ();
			return classBytes;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Opens the jar and returns its JarFile along with the exact entry. The jar is closed only
	 * when the entry is missing, so on success the open JarFile passes to the caller. A jar that
	 * cannot be opened yields null.
	 */
	private HammerJarAccess getJarAccessByName (String sJarName, String sKeyName)
	{

		if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
			theUser.getLogFile ().doClassLoaderLogEntry ("Invoking GetJarAccessByName:", "Jar Name: " + sJarName + " Key Name: " + sKeyName);

		try
		{
			JarFile jarf = new JarFile (sJarName);
			JarEntry entry = jarf.getJarEntry (sKeyName);
			if (entry == null)
			{
				jarf.close ();
				return null;
			}

			return new HammerJarAccess (jarf, entry);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Prefix match on entry names, so the key "com/x" matches "com/x/A.class" and also
	 * "com/xy/B.class". Entries ending in "/" are directories and are skipped.
	 */
	private ArrayList getMatchingJarAccess (String sJarName, String sKeyName)
	{
		ArrayList theMatches = new ArrayList (0);

		try
		{
			// This JarFile is used only to enumerate the entries and is closed afterwards; each
			// match gets its own newly opened JarFile, which readClassFile later closes.
			JarFile jarf = new JarFile (sJarName);
			Enumeration allentries = jarf.entries ();
			while (allentries.hasMoreElements ())
			{
				JarEntry entry = (JarEntry) allentries.nextElement ();
				String sTestName = entry.getName ();
				if (sTestName.startsWith (sKeyName) && !sTestName.endsWith ("/"))
					theMatches.add (new HammerJarAccess (new JarFile (sJarName), entry));
			}

			jarf.close ();
			return theMatches;
		}
		catch (IOException e)
		{
			return null;
		}
	}


	/**
	 * Searches in multiple mode with no suffix added, in both directory entries and jars. Returns
	 * null only when both searches find nothing; otherwise jar matches are appended after the
	 * directory matches.
	 */
	public ArrayList getClassesFromPath (String sSearchPath)
	{
		ArrayList theClassBytes = getClassesNotInJars (sSearchPath, false, true);
		ArrayList theJarAccessArray = getJarAccess (sSearchPath, false, true);

		if (theClassBytes == null)
		{
			if (theJarAccessArray == null)
				return null;
			else
				theClassBytes = new ArrayList (0);
		}

		if (theJarAccessArray != null)
		{
			for (int i = 0; i < theJarAccessArray.size (); i++)
			{
				HammerJarAccess theJarAccess = (HammerJarAccess) theJarAccessArray.get (i);
				if (theJarAccess != null)
				{
					byte[] classBytes = readClassFile (theJarAccess);
					// Jar results are named by their entry name, while directory results carry an
					// absolute file path.
					HammerClassDescriptor theEntry = new HammerClassDescriptor (classBytes, theJarAccess.theJarEntry.getName ());
					theClassBytes.add (theEntry);
				}
			}
		}

		return theClassBytes;
	}

	/**
	 * Lists the names of ".xml" entries starting with sPath in classpath jars whose names end in
	 * "AbacusCustom.jar". The list is built once per instance: later calls return the cached list
	 * whatever sPath they pass, and setPaths does not reset it.
	 */
	public ArrayList getFilesInPath (String sPath)
	{
		if (customMetadataFiles != null)
			return customMetadataFiles;

		File theRetVal = null;
		String fileSeparator = ((String) properties.get ("fileSeparator"));

		customMetadataFiles = new ArrayList ();

		for (int iClassPathEntry = 0; iClassPathEntry < classPathArrayList.size (); iClassPathEntry++)
		{
			String sClassPathEntry = (String) classPathArrayList.get (iClassPathEntry);
			File theDirectoryOrJar = new File (sClassPathEntry);

			try
			{
				// Directories are skipped; only file entries with the matching jar name are
				// opened.
				if (!theDirectoryOrJar.isDirectory ())
				{
					if (sClassPathEntry.endsWith ("AbacusCustom.jar"))
					{
						try
						{
							ZipFile zf = new ZipFile (sClassPathEntry);
							Enumeration e = zf.entries ();
							while (e.hasMoreElements ())
							{
								ZipEntry ze = (ZipEntry) e.nextElement ();
								String fullPath = ze.toString ();
								boolean begins = fullPath.startsWith (sPath);
								boolean ends = fullPath.endsWith (".xml");

								// An entry is collected only if it both starts with sPath and ends
								// with ".xml".
								if (begins && ends)
									customMetadataFiles.add (fullPath);
							}
							zf.close ();
						}
						catch (Exception eJar)
						{
							System.out.println ("Warning: " + sClassPathEntry + " in classpath not found.");
						}
					}
				}
			}
			catch (Exception e)
			{
				System.out.println (sClassPathEntry);
				e.printStackTrace ();
			}
		}
		return customMetadataFiles;
	}

	/**
	 * Returns a stream for the first match along the full classpath. Each directory entry is
	 * checked for a loose file first and then for jars directly inside it. Jar entries of the
	 * classpath are searched only when bDevFlag is set. Returns null if nothing is found.
	 */
	public HammerInputStream getFileInPathAsStream (String sFileName, boolean bDevFlag)
	{
		if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
			theUser.getLogFile ().doClassLoaderLogEntry ("FindFileInPath:", "Searching for " + sFileName);

		File theFile = null;
		// The same name is converted twice: once into a filesystem path for loose files and once
		// into a jar entry name.
		String ClassFileName = getConvertedSearchString (sFileName, false);
		String JarClassFileName = getConvertedJarSearchString (sFileName, false);
		String fileSeparator = ((String) properties.get ("fileSeparator"));

		for (int iClassPathEntry = 0; iClassPathEntry < classPathArrayList.size (); iClassPathEntry++)
		{
			String sClassPathEntry = (String) classPathArrayList.get (iClassPathEntry);
			// The test ignores case and checks only for "jar" without a dot, so any entry whose
			// name ends in those letters takes the jar branch.
			if (!sClassPathEntry.toLowerCase ().endsWith ("jar"))
			{
				// Adds a trailing separator so the relative path can be appended directly.
				if (!sClassPathEntry.endsWith (fileSeparator))
					sClassPathEntry = sClassPathEntry + fileSeparator;

				if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
					theUser.getLogFile ().doClassLoaderLogEntry ("FindFileInPath:", "Searching in " + sClassPathEntry);

				theFile = new File (sClassPathEntry + ClassFileName);
				if (theFile.exists ())
				{
					if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
						theUser.getLogFile ().doClassLoaderLogEntry ("FindFileInPath:", "Found " + sFileName + " in " + sClassPathEntry);

					try
					{
						FileInputStream in = new FileInputStream (theFile);
						// Falls back to the joined path when getCanonicalPath fails.
						String sCanonicalPath = sClassPathEntry + ClassFileName;
						try
						{
							sCanonicalPath = theFile.getCanonicalPath ();
						}
						catch (IOException e)
						{
						}

						return new HammerInputStream (sClassPathEntry, sCanonicalPath, in);
					}
					catch (FileNotFoundException e)
					{
						// should not happen...
						return null;
					}
				}

				File theDirectoryOrJar = new File (sClassPathEntry);
				if (theDirectoryOrJar.isDirectory ())
				{
					FilenameFilter theJarFilter = new HammerJarFilter ();
					String[] files = theDirectoryOrJar.list (theJarFilter);
					if (files != null)
					{
						for (int iFile = 0; iFile < files.length; iFile++)
						{
							String sJarName = sClassPathEntry + fileSeparator + files [iFile];
							HammerJarAccess theAccess = getJarAccessByName (sJarName, JarClassFileName);
							if (theAccess != null)
							{
								if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
									theUser.getLogFile ().doClassLoaderLogEntry ("GetJarAccess:", "Found " + ClassFileName + " using " + sClassPathEntry);
								JarFile jarf = theAccess.theJarFile;
								JarEntry entry = theAccess.theJarEntry;

								try
								{
									// The JarFile opened by getJarAccessByName is not closed here;
									// it stays open underneath the returned stream.
									return new HammerInputStream (sClassPathEntry, sJarName, JarClassFileName, jarf.getInputStream (entry));
								}
								catch (IOException e)
								{
									return null;
								}
							}
						}
					}
				}
			}
			else if (bDevFlag && sClassPathEntry.toLowerCase ().endsWith ("jar"))
			{
				// Builds the jar entry name the same way getConvertedJarSearchString does, so
				// jarClassName and JarClassFileName hold the same text.
				String packageSeparator = (String) properties.get ("packageSeparator");
				String compiledSuffix = (String) properties.get ("compiledSuffix");

				String sTmpFileName = sFileName;
				String jarClassName = "";
				String theSuffix = "";

				// First, find the last Dot, if it exists				
				if (packageSeparator.equals ("."))
				{
					int iLastDot = sFileName.lastIndexOf (packageSeparator);
					if (iLastDot != -1)
					{
						String left = sFileName.substring (0, iLastDot);
						theSuffix = sFileName.substring (iLastDot);
						sTmpFileName = left;
					}
				}

				StringTokenizer theNameParts = new StringTokenizer (sTmpFileName, packageSeparator);
				// Throws NoSuchElementException when the name has no token.
				String sNamePart = theNameParts.nextToken ();
				while (theNameParts.hasMoreTokens ())
				{
					jarClassName = jarClassName + sNamePart + "/";
					sNamePart = theNameParts.nextToken ();
				}
				jarClassName = jarClassName + sNamePart;
				jarClassName = jarClassName + theSuffix;

				HammerJarAccess theAccess = getJarAccessByName (sClassPathEntry, jarClassName);
				if (theAccess != null)
				{
					JarFile jarf = theAccess.theJarFile;
					JarEntry entry = theAccess.theJarEntry;
					if (theUser.getLogFile () != null && theUser.getLogFile ().bClassLoaderLogging)
						theUser.getLogFile ().doClassLoaderLogEntry ("GetJarAccess:", "Found " + sClassPathEntry + " using " + sClassPathEntry);
					try
					{
						// Returns the stream for the entry in the classpath jar itself, with the
						// jar's path as both the entry and the jar name.
						return new HammerInputStream (sClassPathEntry, sClassPathEntry, JarClassFileName, jarf.getInputStream (entry));
					}
					catch (IOException e)
					{
						return null;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Replaces both lists for later searches; the cache of custom metadata files is kept.
	 */
	public void setPaths (ArrayList vClassPath, ArrayList vShortPath)
	{
		this.classPathArrayList = vClassPath;
		this.shortClassPathArrayList = vShortPath;
	}
}
