/*
 * Copies a file through buffered streams, creating the target when it is absent, and returns false
 * when the source is not a regular file.
 */
package ch.abacus.lib.ui.renderer.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopy
  {
  /**
   * Copies one byte at a time until read returns -1, then closes both streams. The caller closes
   * them again in its finally block.
   */
  private static void copyFile(InputStream streamIn, OutputStream streamOut)
    throws IOException
    {
    int byteIn;

    while ((byteIn = streamIn.read()) != -1)
      {
      streamOut.write(byteIn);
      }

    streamIn.close();
    streamOut.close();
    }

  public static boolean copyFile(String strFileIn, String strFileOut)
    throws FileNotFoundException, IOException
    {
    BufferedInputStream streamIn = null;
    BufferedOutputStream streamOut = null;

    // test if strFileIn is a normal file
    File fileTest = new File(strFileIn);

    if (!fileTest.isFile())
      {
      return false;
      }

    // test if strFileOut has to be created
    fileTest = new File(strFileOut);

    // The target is created only if no regular file exists there, and otherwise FileOutputStream
    // truncates it.
    if (!fileTest.isFile())
      {
      fileTest.createNewFile();
      }

    // copy data
    streamIn = new BufferedInputStream(new FileInputStream(strFileIn));
    try
      {
      streamOut = new BufferedOutputStream(new FileOutputStream(strFileOut));
      copyFile(streamIn, streamOut);
      }
    finally
      {
      // Closing runs even when copying throws, and streamOut may be null if opening the target
      // failed.
      streamIn.close();
      if (streamOut != null)
        {
        streamOut.close();
        }
      }

    return true;
    }
  }
