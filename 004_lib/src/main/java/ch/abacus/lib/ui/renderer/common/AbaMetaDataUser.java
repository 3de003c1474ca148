/*
 * Declares what a component must offer to work with the metadata tooling. It covers the current
 * mode, the file, configuration, class-loader and log services, version numbers and system
 * document names. It also declares callbacks that take a MetaObject, so the tooling can report
 * object changes such as renames, layout, placement, deletion, menus and tab pages. Mode and
 * document-name values go through getter and setter pairs; the other members are either reads or
 * notifications.
 */
package ch.abacus.lib.ui.renderer.common;

import java.util.Properties;

public interface AbaMetaDataUser {

  /**
   * The three mode constants are the values getMode() and setMode() exchange. Any other int has no
   * named meaning here.
   */
  public final static int NO_MODE = 0;

  public final static int DESIGN_MODE = 1;

  public final static int EXECUTION_MODE = 2;

  public int getMode();

  public void setMode(int nMode);

  public HammerFileManager getFileManager();

  public void setFileManager(HammerFileManager theFileManager);

  public HammerConfigurationManager getConfigurationManager();

  public void setConfigurationManager(HammerConfigurationManager theConfigurationManager);

  public HammerClassLoader getClassLoader();

  public void setClassLoader(HammerClassLoader theClassLoader);

  public HammerLogFileAccess getLogFile();

  public Properties getProps();

  public String getBaseDir();

  public String getUserHome();

  /**
   * The four version getters give the version, revision, sub-revision and build number as separate
   * ints, not as one string.
   */
  public int getVersionNumber();

  public int getRevisionNumber();

  public int getSubRevisionNumber();

  public int getBuildNumber();

  /**
   * The int argument tells the implementation which object type to update for the given
   * MetaObject.
   */
  public void updateDisplayLayer(MetaObject theMetaObject, int nObjectType);

  public void processObjectNameChanged(MetaObject theMetaObject);

  public void propertyEditedRepaint(MetaObject theMetaObject);

  public void processCreateLayout(MetaObject theMetaObject);

  public void processPlacement(MetaObject theMetaObject);

  public void processDoFrameSizeboxes(MetaObject theMetaObject);

  public void doNewVisualObject(MetaObject theMetaObject);

  public void processDeleteObject(MetaObject theMetaObject);

  public boolean getAttachedToDesigner();

  /**
   * The flag passed in says whether an object was changed, so one method serves both the changed
   * and the unchanged case.
   */
  public void processProjectChangedState(boolean bObjectChanged);

  public MetaObject getSelectedContainer();

  public MetaObject getSelectedObject();

  public void processTabPages(MetaObject theMetaObject);

  public void processMenus(MetaObject theMetaObject);

  public void processMenuSeparators(MetaObject theMetaObject);

  public void processMenuItems(MetaObject theMetaObject);

  public void processToolbarItems(MetaObject theMetaObject);

  /**
   * Names for the system metadata document, configuration path and configuration document are
   * stored through matching setters and read back through these getters.
   */
  public String getSystemMetadataDocumentName();

  public void setSystemMetadataDocumentName(String strName);

  public String getSystemConfigurationPathName();

  public void setSystemConfigurationPathName(String strName);

  public String getSystemConfigurationDocumentName();

  public void setSystemConfigurationDocumentName(String strName);

  public boolean getGuruState();

  public void showObject(MetaObject theMetaObject);

  public void tellProgress(String strActual);

  public boolean getNovaState();

  public boolean getOpenSourceState();

  public boolean getDropletsState();

}
