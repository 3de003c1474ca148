/*
 * Process-wide data that all renderers initialized with the controller share: one configuration
 * manager and one metadata dispenser. The first such renderer creates it and stores it with
 * setStaticData; every renderer adds itself to the dispenser, and the last one to close removes
 * the metadata and clears the shared data again. The context class loader that was in force
 * before the first renderer is kept here, so close can restore it.
 */
package ch.abacus.lib.ui.renderer.abaRenderer;

import ch.abacus.lib.ui.renderer.common.AbaMetaDataUser;
import ch.abacus.lib.ui.renderer.common.HammerClassLoader;
import ch.abacus.lib.ui.renderer.common.HammerConfigurationManager;
import ch.abacus.lib.ui.renderer.common.MetadataDispenser;

public class StaticRendererData
{
   private static StaticRendererData theStaticData = null;
   private static ClassLoader theSavedClassLoader = null;

   private HammerConfigurationManager theConfigurationManager;
   private MetadataDispenser theMetadataDispenser;

   public StaticRendererData(AbaMetaDataUser theUser, String sBaseDir, String sUserHome, HammerClassLoader theClassLoader, String sConfigurationPath)
   {
      theConfigurationManager = new HammerConfigurationManager(sBaseDir, sUserHome, theClassLoader, sConfigurationPath);
      theMetadataDispenser = new MetadataDispenser(theUser);
   }

   public static StaticRendererData getStaticData()
   {
      return theStaticData;
   }

   public static void setStaticData(StaticRendererData theData)
   {
      theStaticData = theData;
   }

   public static void setSavedClassLoader(ClassLoader theLoader)
   {
      theSavedClassLoader = theLoader;
   }

   public static ClassLoader getSavedClassLoader()
   {
      return theSavedClassLoader;
   }

   /**
    * The shared dispenser, or null when no shared data exists. After removeMetadata the next
    * renderer gets a new, empty dispenser, so it loads the metadata again.
    */
   public static MetadataDispenser getMetadataDispenser()
   {
      if (theStaticData == null)
      {
         return null;
      }

      if (theStaticData.theMetadataDispenser == null)
      {
         theStaticData.theMetadataDispenser = new MetadataDispenser(null);
      }

      return theStaticData.theMetadataDispenser;
   }

   /**
    * Drops the shared metadata once no renderer is registered with the dispenser any more.
    */
   public static void removeMetadata()
   {
      if (theStaticData != null)
      {
         theStaticData.theMetadataDispenser = null;
      }
   }

   public HammerConfigurationManager getConfigurationManager()
   {
      return theConfigurationManager;
   }
}
