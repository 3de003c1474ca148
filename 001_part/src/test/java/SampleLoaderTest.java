/*
 * Runs SampleLoader.main against a copy of the popframe jar placed at the fixed sample path and
 * checks that the PopUp Frame shows two text fields; afterwards it deletes the copy, closes the
 * renderer and disposes every window.
 */
import static org.junit.jupiter.api.Assertions.*;

import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SampleLoaderTest {

   /** On Linux the fixed sample path is one file of that literal name in the working directory. */
   @Test
   void rendersTheJarAtItsFixedPath() throws Exception {
      File sample = new File("\\abaguibuilder-1.3\\samples\\customer.jar");
      Files.copy(new File("../003_part/target/popframe.jar").toPath(), sample.toPath(), StandardCopyOption.REPLACE_EXISTING);
      // The renderer field is private and static, so reflection reads it to close what main left
      // open; the null check skips the close when the field holds nothing.
      Field f = SampleLoader.class.getDeclaredField("m_AbaRenderer");
      f.setAccessible(true);
      try {
         SampleLoader.main(new String[0]);
         assertEquals(2, ExecTest.all(ExecTest.frame("PopUp Frame"), JTextField.class).size());
      } finally {
         sample.delete();
         if (f.get(null) != null) {
            ((AbaRenderer)f.get(null)).close();
         }
         for (Window w : Window.getWindows()) {
            w.dispose();
         }
      }
   }
}
