/*
 * Checks ImageUtils.getSystemIcon: it caches one icon per file ending and leaves no temporary file
 * behind, and it falls back to the default icon when java.io.tmpdir is unusable.
 */
package ch.abacus.lib.images;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

class ImageUtilsTest {

  @Test
  void systemIconPerEndingIsCachedAndItsTempFileRemoved() {
    Icon icon = ImageUtils.getSystemIcon("uitest");
    assertNotNull(icon);
    assertSame(icon, ImageUtils.getSystemIcon("uitest"));
    assertFalse(new File(System.getProperty("java.io.tmpdir"), "abacus_icon_tempfile.uitest").exists());
  }

  @Test
  void withoutATempDirectoryTheDefaultIconIsGiven() {
    String sTmp = System.getProperty("java.io.tmpdir");
    // The ending differs from the first test's, so an icon cached there cannot answer this call;
    // tmpdir is restored in finally for the other tests.
    System.setProperty("java.io.tmpdir", new File(sTmp, "no-such-dir-uitest").getPath());
    try {
      Icon icon = ImageUtils.getSystemIcon("other");
      assertNotNull(icon);
      assertSame(ImageUtils.getDefaultIcon(), icon);
      assertEquals(16, icon.getIconWidth());
    } finally {
      System.setProperty("java.io.tmpdir", sTmp);
    }
  }
}
