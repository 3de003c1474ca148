/*
 * Tests the static data shared by AbaRenderer instances. Renderers built one after another share
 * one StaticRendererData, one configuration manager and one metadata dispenser, whose count
 * follows the open renderers. Closing the last renderer clears the static data and the dispenser,
 * and testRemove discards only the dispenser.
 */
package ch.abacus.lib.ui.renderer.abaRenderer;

import static org.junit.jupiter.api.Assertions.*;

import ch.abacus.lib.ui.renderer.common.MetadataDispenser;

import org.junit.jupiter.api.Test;

class StaticRendererDataTest {

   /** Renderers share one configuration and dispenser; the last close clears them for a fresh start. */
   @Test
   void renderersShareTheDataUntilTheLastOneCloses() throws Exception {
      // Clearing the static data first keeps leftovers from other tests out of the sharing and the
      // count checks below.
      StaticRendererData.setStaticData(null);
      AbaRenderer first = new AbaRenderer("a.xml", true, null);
      StaticRendererData data = StaticRendererData.getStaticData();
      AbaRenderer second = new AbaRenderer("b.xml", true, null);
      assertSame(data, StaticRendererData.getStaticData());
      assertSame(data.getConfigurationManager(), second.getConfigurationManager());
      // One count for each open renderer.
      assertEquals(2, StaticRendererData.getMetadataDispenser().getCount());
      first.close();
      assertSame(data, StaticRendererData.getStaticData());
      second.close();
      assertNull(StaticRendererData.getStaticData());
      assertNull(StaticRendererData.getMetadataDispenser());

      AbaRenderer third = new AbaRenderer("c.xml", true, null);
      assertNotSame(data, StaticRendererData.getStaticData());
      MetadataDispenser dispenser = StaticRendererData.getMetadataDispenser();
      // testRemove drops only the metadata; the next renderer gets a new dispenser
      third.testRemove();
      AbaRenderer fourth = new AbaRenderer("d.xml", true, null);
      assertNotSame(dispenser, StaticRendererData.getMetadataDispenser());
      // The fresh dispenser counts only the fourth renderer.
      assertEquals(1, StaticRendererData.getMetadataDispenser().getCount());
      // Both remaining renderers are closed so that none stays open after the test.
      fourth.close();
      third.close();
   }
}
