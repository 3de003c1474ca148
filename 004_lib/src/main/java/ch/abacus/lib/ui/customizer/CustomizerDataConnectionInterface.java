/*
 * Contract for the data connection behind the customizer: it supplies the data tables and their
 * display name, and streams for loading and saving preferences and projects, each paired with a
 * callback that takes a success flag. It also supplies the window title, tooltip and icons, adds
 * entries to an object's context menu, answers whether to save on exit, and is told when the
 * language changes or a meta object has been enumerated after loading.
 */
package ch.abacus.lib.ui.customizer;

import ch.abacus.designcockpit.ide.IDEObjectPopupMenu;
import ch.abacus.lib.ui.renderer.common.MetaObject;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.swing.Icon;

public interface CustomizerDataConnectionInterface
{
	public int getDataTableCount();

	public ArrayList getDataTables();

	public ObjectInputStream getPreferencesInputStream();

	public ObjectOutputStream getPreferencesOutputStream();

	public void preferencesSaved(boolean _succeeded);

	public void preferencesLoaded(boolean _succeeded);

	public String getTablesDisplayName();

	public String getCustomizerTitle();

	public InputStream getLoadProjectInputStream();

	public void projectLoaded(boolean _succeeded);

	public OutputStream getSaveProjectOutputStream();

	public void projectSaved(boolean _succeeded);

	public void addToContextMenu(IDEObjectPopupMenu _popupMenu, MetaObject _selectedObject);

	public int querySaveOnExit();

	public String getToolTip();

	public Icon getIcon();

	public void postLoadMetaObjectEnumerator(MetaObject _metaObject);

	public void languageChanged(int _newLanguage);

	public Icon getInstanceIcon(MetaObject _instance);

	public String getProzName();

	public boolean canDeleteCompilerFiles();
	
	public String getObjectDisplayName(MetaObject _instance);
}
