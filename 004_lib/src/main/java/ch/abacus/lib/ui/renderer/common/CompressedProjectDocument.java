/*
 * Reads and writes a project file made of a fixed 256-byte header of big-endian ints followed by a
 * gzip-compressed body that holds class bytes and project source. To write, open(RandomAccessFile)
 * fills the version fields, then writeClass and writeProjSource place raw data after the header
 * slot. After that, close(String) or close(String, OutputStream) writes the header, copies it
 * uncompressed and gzips the rest, either into a ".zzz" file that replaces the original or into a
 * given stream. To read, open(InputStream) parses the header and wraps the remaining stream in a
 * GZIPInputStream, and read skips forward to a section offset. The inputPosition counter is shared
 * by both directions, and writeCustomMetadata separately packs directories of .xml files into
 * jars.
 */
package ch.abacus.lib.ui.renderer.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.jar.JarOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;

/****************************
 * class CompressedProjectDocument
 * 
 * This class provides the services to handle compressed project files . It is
 * responsible for creating gzip streams
 **************************** */
public class CompressedProjectDocument
  {
  /**
   * Holds the twelve ints that writeHeader writes and readHeader reads, in field order; they take
   * 48 bytes and the rest of HEADER_SIZE stays zero filler.
   */
  class CompressedProjectDocumentHeader
    {
    /**
     * readHeader throws if the first int of a file differs from this value.
     */
    public static final int WATERMARK_VALUE = 0xabac;
    public static final int HEADER_SIZE = 256;
    /**
     * Chunk size used when copying the uncompressed body into the gzip stream.
     */
    public static final int COMPRESSION_BUFFER_SIZE = 16384;

    int iWatermark; // first four bytes have to be watermark
    int iVersion; // version info
    int iRevision; // revision info
    int iSubrevision; // subrevision number
    int iBuild; // build info
    int iHeaderSize; // project header size
    /**
     * Offsets are absolute file positions that include the header, so the first section starts at
     * 256.
     */
    int iProjOffset; // project source offset address
    int iClassOffset; // java class offset address
    int iJavaOffset; // java source offset address
    int iProjSize; // project source size (offset address-entry)
    int iClassSize; // java class size (offset address-entry)
    int iJavaSize; // java source size (offset address-entry)
    }

  private int iBytesLastRead = 0;
  private int iBytesLastWritten = 0;
  /**
   * Set by open(InputStream) after a header has been read, and never cleared by the close methods.
   */
  private boolean bOpen = false;
  private GZIPInputStream zinputStream;
  private InputStream inputStream;
  private RandomAccessFile outputFile;
  private MetaProject theMetaProject;
  /**
   * When reading, the count of bytes consumed so far, header included, which read uses to skip to
   * an offset. When writing, the number of class bytes already placed after the header.
   */
  private int inputPosition = 0;

  // project and class file header
  CompressedProjectDocumentHeader theHeader =
    new CompressedProjectDocumentHeader();

  /**
   * Constructor of class CompressedProjectDocument
   * 
   * @param _theMetaProject MetaProject resp. subclass
   */
  CompressedProjectDocument(MetaProject _theMetaProject)
    {
    theMetaProject = _theMetaProject;
    }

  /**
   * Set the internal input stream reader
   * 
   * @param _inputStream GZIP stream that incoming data is read from
   */
  void setInputStream(GZIPInputStream _inputStream)
    {
    zinputStream = _inputStream;
    }

  /**
   * Get the internal GZIP stream for direct access.
   * 
   * @return GZIPInputStream currently open
   */
  InputStream getInputStream()
    {
    return zinputStream;
    }

  /**
   * Set the internal random access file (output)
   * 
   * @param _outputFile RandomAccessFile that incoming data is written to
   */
  void setOutputFile(RandomAccessFile _outputFile)
    {
    outputFile = _outputFile;
    }

  /**
   * Get the RandomAccessFile that is being written to
   * 
   * @return RandomAccessFile that is being written to
   */
  RandomAccessFile getOutputFile()
    {
    return outputFile;
    }

  /**
   * Return the number of the Bytes that have been written the last time the
   * write() method has been called.
   * 
   * @return number of the bytes as an int
   */
  int getBytesLastWritten()
    {
    return iBytesLastWritten;
    }

  /**
   * Return the number of the Bytes read last time read() method has been
   * called.
   * 
   * @return number of bytes as an int
   */
  int getBytesLastRead()
    {
    return iBytesLastRead;
    }

  /**
   * Open a stream for reading an input project file. The header is read
   * directly, the rest is read with a GZIPStream.
   * 
   * @param _inputStream InputStream to be read from
   * @return boolean true if successful, else false
   * @exception HammerException in case of error
   */
  boolean open(InputStream _inputStream) throws HammerException
    {
    inputStream = _inputStream;
    outputFile = null;

    try
      {
      // A repeated open returns true without reading a header again, although inputStream has
      // already been replaced above.
      if (bOpen)
        {
        return true;
        }

      // A bad watermark raises HammerException out of this method, while I/O errors turn into
      // false.
      boolean bRetVal = readHeader();
      bOpen = true;
      return bRetVal;
      }
    catch (IOException e)
      {
      return false;
      }
    }

  /**
   * Prepares writing: the offsets and sizes are filled in later by writeClass and writeProjSource,
   * and inputPosition is reset so the first class lands right after the header.
   */
  void open(RandomAccessFile _outputFile)
    {
    outputFile = _outputFile;
    zinputStream = null;
    inputStream = null;
    theHeader.iWatermark = CompressedProjectDocumentHeader.WATERMARK_VALUE;
    theHeader.iHeaderSize = CompressedProjectDocumentHeader.HEADER_SIZE;
    theHeader.iVersion = theMetaProject.getMetaDataUser().getVersionNumber();
    theHeader.iRevision = theMetaProject.getMetaDataUser().getRevisionNumber();
    theHeader.iSubrevision =
      theMetaProject.getMetaDataUser().getSubRevisionNumber();
    theHeader.iBuild = theMetaProject.getMetaDataUser().getBuildNumber();
    inputPosition = 0;
    }

  /**
   * Closes the gzip stream and then the raw stream, but only if a gzip stream exists. Returns
   * false on an I/O error.
   */
  boolean close()
    {
    if (zinputStream != null)
      {
      try
        {
        zinputStream.close();

        if (inputStream != null)
          {
          inputStream.close();
          }
        }
      catch (IOException e)
        {
        return false;
        }
      }

    return true;
    }

  /**
   * sFileName must name the file behind outputFile. Its uncompressed content is re-encoded as
   * header plus gzip, into os when given or otherwise into a temporary file.
   */
  boolean close(String sFileName, OutputStream os)
    {
    File fileOutput = null;

    if (outputFile != null)
      {
      boolean bStreamProvided = (os != null);

      try
        {
        // Runs before outputFile.close() because the header is written through that file.
        writeHeader();

        outputFile.close();

        File fileInput = new File(sFileName);

        if (!bStreamProvided)
          {
          fileOutput = new File(sFileName + ".zzz");
          os = new BufferedOutputStream(new FileOutputStream(fileOutput));
          }

        BufferedInputStream is =
          new BufferedInputStream(new FileInputStream(sFileName));

        // The header is copied uncompressed so that readHeader can parse it with a DataInputStream
        // before gzip decoding starts.
        byte[] headerBytes = new byte[theHeader.iHeaderSize];
        is.read(headerBytes);
        os.write(headerBytes);
        GZIPOutputStream fgzipOutput = new GZIPOutputStream(os, 8192);
        int iSize = CompressedProjectDocumentHeader.COMPRESSION_BUFFER_SIZE;
        byte[] tmpbuf = new byte[iSize];

        while (is.available() != 0)
          {
          int iRead = is.read(tmpbuf);
          if (iRead > 0)
            {
            fgzipOutput.write(tmpbuf, 0, iRead);
            }
          }

        // Closing the gzip stream writes the gzip trailer and also closes os, so a caller's stream
        // is closed here too.
        fgzipOutput.close();

        if (!bStreamProvided)
          {
          os.close();
          }

        is.close();
        // With a provided stream the uncompressed file is deleted and nothing replaces it on disk.
        // Otherwise the ".zzz" file is renamed into its place.
        fileInput.delete();

        if (!bStreamProvided)
          {
          fileOutput.renameTo(fileInput);
          }
        }
      catch (IOException e)
        {
        return false;
        }
      }

    return true;
    }

  /**
   * Same conversion as the two-argument close, but always through sFileName + ".zzz" with the
   * default gzip buffer size.
   */
  boolean close(String sFileName)
    {
    if (outputFile != null)
      {
      try
        {
        writeHeader();

        outputFile.close();

        File fileInput = new File(sFileName);
        File fileOutput = new File(sFileName + ".zzz");
        FileOutputStream os = new FileOutputStream(sFileName + ".zzz");
        FileInputStream fin = new FileInputStream(sFileName);
        byte[] tmpHeadBuf = new byte[theHeader.iHeaderSize];
        fin.read(tmpHeadBuf);
        os.write(tmpHeadBuf);
        GZIPOutputStream fgzipOutput = new GZIPOutputStream(os);
        int iSize = CompressedProjectDocumentHeader.COMPRESSION_BUFFER_SIZE;
        byte[] tmpbuf = new byte[iSize];

        while (fin.available() != 0)
          {
          int iRead = fin.read(tmpbuf);
          if (iRead > 0)
            {
            fgzipOutput.write(tmpbuf, 0, iRead);
            }
          }

        fgzipOutput.close();
        os.close();
        fin.close();
        fileInput.delete();
        fileOutput.renameTo(fileInput);
        }
      catch (IOException e)
        {
        return false;
        }
      }

    return true;
    }

  /**
   * Returns a section from the decompressed body. Bytes are skipped one at a time until
   * inputPosition reaches iOffset, which works because header offsets are absolute and readHeader
   * leaves inputPosition at the header size.
   */
  byte[] read(int iOffset, int iBytesToRead) throws IOException
    {
    // go to next slot by reading the nonwanted bytes, clumsy but effective
    while (inputPosition < iOffset)
      {
      zinputStream.read();
      inputPosition++;
      }

    // A size of zero means reading up to 65535 bytes.
    if (iBytesToRead == 0)
      {
      iBytesToRead = 0xffff;
      }

    // read directly into byte array
    int totalbytes = 0;
    byte[] readBytes = new byte[iBytesToRead];

    // Stops at the requested count or when available() reports 0 at the end of the gzip data. The
    // array keeps its full size, so iBytesLastRead gives the real count. For example, a request
    // for 1000 bytes reads 512 bytes and then 488.
    while (totalbytes != iBytesToRead && zinputStream.available() != 0)
      {
      int iBytesToReadThisTime = 512;

      if (iBytesToRead - totalbytes < 512)
        {
        iBytesToReadThisTime = iBytesToRead - totalbytes;
        }

      int bytesread =
        zinputStream.read(readBytes, totalbytes, iBytesToReadThisTime);
      totalbytes += bytesread;
      }

    iBytesLastRead = totalbytes;
    return readBytes;
    }

  /**
   * iOffset is ignored, and the bytes go to the file's current pointer.
   */
  void write(int iOffset, byte[] bytes) throws IOException
    {
    outputFile.write(bytes);

    iBytesLastWritten = bytes.length;
    }

  /**
   * Each of the twelve ints advances inputPosition by 4, giving 48 bytes. The loop then skips
   * further ints until the header size is reached, which for 256 bytes means 52 more.
   */
  boolean readHeader() throws IOException, HammerException
    {
    DataInputStream dataIn = new DataInputStream(inputStream);

    theHeader.iWatermark = dataIn.readInt();

    if (theHeader.iWatermark != CompressedProjectDocumentHeader.WATERMARK_VALUE)
      {
      throw new HammerException(
        HammerException.BAD_COMPRESSED_PROJECT_FILE_FORMAT,
        "Watermark bad - does not equal 0xabac");
      }

    inputPosition += 4;
    theHeader.iVersion = dataIn.readInt();
    inputPosition += 4;
    theHeader.iRevision = dataIn.readInt();
    inputPosition += 4;
    theHeader.iSubrevision = dataIn.readInt();
    inputPosition += 4;
    theHeader.iBuild = dataIn.readInt();
    inputPosition += 4;
    theHeader.iHeaderSize = dataIn.readInt();
    inputPosition += 4;
    theHeader.iProjOffset = dataIn.readInt();
    inputPosition += 4;
    theHeader.iClassOffset = dataIn.readInt();
    inputPosition += 4;
    theHeader.iJavaOffset = dataIn.readInt();
    inputPosition += 4;
    theHeader.iProjSize = dataIn.readInt();
    inputPosition += 4;
    theHeader.iClassSize = dataIn.readInt();
    inputPosition += 4;
    theHeader.iJavaSize = dataIn.readInt();
    inputPosition += 4;

    while (inputPosition < theHeader.iHeaderSize)
      {
      dataIn.readInt();
      inputPosition += 4;
      }

    // The rest of the stream is gzip data, and constructing the GZIPInputStream reads the gzip
    // header at once.
    zinputStream = new GZIPInputStream(inputStream);

    // The result is true only when the stored header size equals HEADER_SIZE, since a bad
    // watermark has already thrown.
    if (theHeader.iWatermark == CompressedProjectDocumentHeader.WATERMARK_VALUE)
      {
      if (theHeader.iHeaderSize == CompressedProjectDocumentHeader.HEADER_SIZE)
        {
        return true;
        }
      else
        {
        return false;
        }
      }
    else
      {
      return false;
      }
    }

  /**
   * Appends iHeaderSize zero bytes at the current file pointer, then seeks to 0 and writes the
   * twelve ints over the first 48 bytes.
   */
  void writeHeader() throws IOException
    {
    byte[] filler = new byte[theHeader.iHeaderSize];
    outputFile.write(filler);
    outputFile.seek(0);
    outputFile.writeInt(theHeader.iWatermark);
    outputFile.writeInt(theHeader.iVersion);
    outputFile.writeInt(theHeader.iRevision);
    outputFile.writeInt(theHeader.iSubrevision);
    outputFile.writeInt(theHeader.iBuild);
    outputFile.writeInt(theHeader.iHeaderSize);
    outputFile.writeInt(theHeader.iProjOffset);
    outputFile.writeInt(theHeader.iClassOffset);
    outputFile.writeInt(theHeader.iJavaOffset);
    outputFile.writeInt(theHeader.iProjSize);
    outputFile.writeInt(theHeader.iClassSize);
    outputFile.writeInt(theHeader.iJavaSize);
    }

  String readJavaSource() throws IOException
    {
    // Always returns null.
    return null;
    }

  /**
   * Returns null when no project section was written, and otherwise reads it from its stored
   * offset.
   */
  byte[] readProjSource() throws IOException
    {
    if (theHeader.iProjSize == 0)
      {
      return null;
      }

    return read(theHeader.iProjOffset, theHeader.iProjSize);
    }

  /**
   * First asks the meta project's class loader for the class, using one of two lookups chosen by
   * the open-source state. Only on ClassNotFoundException does it read the class section from
   * inputStream and define the class from those bytes. The result is stored in renderingClass and
   * also returned.
   */
  Class readRenderingClass(InputStream inputStream, String sClassName)
    throws IOException, HammerException
    {
    try
      {
      if (!theMetaProject.getMetaDataUser().getOpenSourceState())
        {
        theMetaProject.renderingClass =
          theMetaProject.getMetaDataUser().getClassLoader().theLoader
            .loadLoadedClass(sClassName);
        }
      else
        {
        theMetaProject.renderingClass =
          theMetaProject.getMetaDataUser().getClassLoader().getLoader()
            .loadClass(sClassName);
        }
      }
    catch (ClassNotFoundException e1)
      {
      // Returns null if the header cannot be read or the file holds no class section.
      if (!open(inputStream) || theHeader.iClassSize == 0)
        {
        return null;
        }

      byte[] classBytes = read(theHeader.iClassOffset, theHeader.iClassSize);
      // Closes both the gzip stream and inputStream once the class bytes are in memory.
      close();

      if (classBytes == null)
        {
        return null;
        }

      theMetaProject.renderingClass =
        theMetaProject.getMetaDataUser().getClassLoader().getLoader()
          .defineClass(sClassName, classBytes);
      }

    return theMetaProject.renderingClass;
    }

  void writeJavaSource(String sSource) throws IOException
    {
    }

  /**
   * The project source goes right after the class data, so writeClass must be called first. For
   * example, a 256-byte header and 1200 class bytes put the source at 1456. Resetting the size
   * first means a null argument leaves no section.
   */
  void writeProjSource(byte[] bytes) throws IOException
    {
    theHeader.iProjSize = 0;

    if (bytes == null)
      {
      return;
      }

    theHeader.iProjOffset = theHeader.iHeaderSize + theHeader.iClassSize;
    outputFile.seek(theHeader.iProjOffset);
    outputFile.write(bytes);
    theHeader.iProjSize = bytes.length;
    }

  /**
   * Places each class after the classes already written, using inputPosition. The first call after
   * open writes at 256, and the next call starts where the previous one ended.
   */
  void writeClass(byte[] bytes) throws IOException
    {
    theHeader.iClassSize = 0;

    if (bytes == null)
      {
      return;
      }

    theHeader.iClassOffset = theHeader.iHeaderSize + inputPosition;
    outputFile.seek(theHeader.iClassOffset);
    outputFile.write(bytes);
    theHeader.iClassSize = bytes.length;
    inputPosition += bytes.length;
    }

  /**
   * customMetadataPath lists directories separated by ";". The first pass returns false before any
   * jar is written if any entry cannot be listed. The second pass rebuilds each directory's jar of
   * .xml files only when isXMLTouched reports a change.
   */
  protected boolean writeCustomMetadata(String customMetadataPath)
    throws IOException
    {
    FilenameFilter filter = new FilenameFilter()
      {
      public boolean accept(File dir, String name)
        {
        return name.endsWith(".xml");
        }
      };

    String[] dirRepositories = customMetadataPath.split(";");

    for (int c = 0; c < dirRepositories.length; c++)
      {
      File dir = new File(dirRepositories[c]);
      String[] children = dir.list(filter);
      if (children == null)
        {
        return false;
        // Either dir does not exist or is not a directory
        }
      }

    for (int c = 0; c < dirRepositories.length; c++)
      {
      String dirSeparator = System.getProperty("file.separator");
      File dir = new File(dirRepositories[c]);
      String[] children = dir.list(filter);
      if (children == null)
        {
        return false;
        }

      FileOutputStream fostream = null;
      JarOutputStream jarOutputStream = null;

      // A path containing "/" makes "/" the separator for the jar name and the entry file paths.
      boolean singleFileSepa = dirRepositories[c].contains("/");
      if (singleFileSepa)
        dirSeparator = "/";

      // The jar name drops the first three characters of the path and turns separators into dots.
      // For example, "C:\a\b" with separator "\" gives "a.b", so the jar is
      // "C:\a\b\a.b.AbacusCustom.jar".
      String customJarName =
        dirRepositories[c].substring(3, dirRepositories[c].length()).replace(
          dirSeparator, ".");
      File newJarFile = null;
      String sNewJarName =
        dirRepositories[c] + dirSeparator + customJarName + "."
          + "AbacusCustom" + ".jar";

      if (isXMLTouched(dirRepositories[c], children, sNewJarName))
        {
        try
          {
          newJarFile = new File(sNewJarName);
          if (newJarFile.exists())
            {
            newJarFile.delete();
            }
          newJarFile.createNewFile();
          }
        catch (IOException e0)
          {
          System.err.println("Cannot create jar file " + sNewJarName
            + ".tmp" + ".jar");
          }

        try
          {
          //
          // Try to create a new output stream for the jar file
          //
          fostream = new FileOutputStream(newJarFile);
          try
            {
            jarOutputStream = new JarOutputStream(fostream);
            }
          catch (IOException e1)
            {
            System.err.println("Cannot create output stream for jar file "
              + sNewJarName + " " + e1);
            }
          }
        catch (FileNotFoundException e1)
          {
          e1.printStackTrace();
          }

        for (int i = 0; i < children.length; i++)
          {
          String filename = dirRepositories[c] + dirSeparator + children[i];
          InputStream repoHammerMetadataStream = null;

          try
            {
            // Entry names are written with backslashes under a fixed package-like prefix.
            ZipEntry ze =
              new ZipEntry("ch\\abacus\\components\\imported\\" + children[i]);

            jarOutputStream.putNextEntry(ze);

            File fileInput = new File(filename);
            FileInputStream xin = null;

            try
              {
              xin = new FileInputStream(fileInput);
              }
            catch (FileNotFoundException e)
              {
              //
              // Can't get stream for reading
              //
              return false;
              }

            BufferedInputStream xinStr = new BufferedInputStream(xin);

            // The buffer is as large as the file, so one read usually copies it whole.
            int iSize = new Long(fileInput.length()).intValue();

            byte[] tmpbuf = new byte[iSize];
            int b;

            try
              {
              while ((b = xinStr.read(tmpbuf)) > 0)
                {
                jarOutputStream.write(tmpbuf, 0, b);
                }
              xin.close();
              }
            catch (IOException e)
              {
              //
              // Write failed
              //
              return false;
              }
            }
          catch (FileNotFoundException e)
            {
            e.printStackTrace();
            }

          }

        jarOutputStream.close();
        fostream.close();
        }
      }
    return true;
    }

  /**
   * Returns true when the jar does not exist or any listed file is newer than it. Null entries are
   * skipped, and paths are always joined with a backslash.
   */
  private boolean isXMLTouched(String path, String[] files, String jarName)
    {
    boolean bFlag = false;
    File jarFile = new File(jarName);

    if (!jarFile.exists())
      return true;

    long jarModDate = jarFile.lastModified();
    for (int c = 0; c < files.length; c++)
      {
      String sXmlFile;
      if (files[c] != null)
        {
        sXmlFile = path + "\\" + files[c];
        File xmlFile = new File(sXmlFile);

        long modDate = xmlFile.lastModified();
        if (modDate > jarModDate)
          {
          bFlag = true;
          return bFlag;
          }
        }
      }

    return bFlag;
    }
  }
