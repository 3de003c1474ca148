package ch.abacus.lib.util;

import ch.abacus.lib.lang.Language;

import java.util.Iterator;
import java.util.TimeZone;

public interface UserPropertiesInterface
{
	public abstract Language getLanguage();

	/**
	 * Return the time zone set for this user as a TimeZone object.
	 * 
	 * @return time zone set for this user
	 */
	public abstract TimeZone getTimeZone();

	/**
	 * Returns the format pattern. This is the object that keeps track of the users date and number formatting patterns.
	 */
	public Object getFormatPatterns();
    
    public Object getUID();
    public String getName();
    public String getFullName();
    public String getMailAddress();
    public int getNumber();
    public boolean isAdministrator();
    public boolean isSupervisor(Object theSupervisor);
    public boolean isAbaAgentUser();
    public int getWebClient();
    public Object getDefaultUserCategory();
    public Iterator getUserCategories();
    public boolean hasApplicationAccess(Object theApplication);
    public boolean hasClientAccess(Object theApplication, Object dbDataMappingId);
    public boolean hasProgramAccess(Object theApplication, int programId);
}
