/*
 * Declares a setting name that implementors let callers read and write.
 */
package ch.abacus.lib.ui.vorgaben;

public interface ApplicationSettingsInterface
{
	public String getSettingName();

	public void setSettingName(String theSettingName);

}
