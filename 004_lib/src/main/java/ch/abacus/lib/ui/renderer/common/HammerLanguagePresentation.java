package ch.abacus.lib.ui.renderer.common;

import java.util.Locale;

import ch.abacus.lib.lang.Language;

/**
 * Names the presentation languages of the renderer (0 = German, 1 = French, 2 = Italian,
 * 3 = English, the ids of ch.abacus.lib.lang.Language) for the NLS log entries.
 */
public class HammerLanguagePresentation
{
	/**
	 * getLanguageName
	 * @param iLanguage	The language id; an unknown id names German, the language AbaNLS falls back to
	 * @return	The English name of the language
	 */
	public static String getLanguageName(int iLanguage)
	{
		return Language.fromNr(iLanguage).getLocale().getDisplayLanguage(Locale.ENGLISH);
	}
} //HammerLanguagePresentation
