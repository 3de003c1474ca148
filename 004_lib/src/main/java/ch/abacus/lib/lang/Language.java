package ch.abacus.lib.lang;

import java.util.Iterator;
import java.util.Locale;

/**
 * Language enumeration.<br>
 * <p>
 */
public class Language {

	// Language Nr Constants:
	public static final int GERMAN_ID = 0;
	public static final int FRENCH_ID = 1;
	public static final int ITALIAN_ID = 2;
	public static final int ENGLISH_ID = 3;
	public static final int SPANISH_ID = 4;

	// Language ISO Code Constants:
	public static final String GERMAN_ISOCODE = "de";
	public static final String FRENCH_ISOCODE = "fr";
	public static final String ITALIAN_ISOCODE = "it";
	public static final String ENGLISH_ISOCODE = "en";
	public static final String SPANISH_ISOCODE = "es";

	// Language character Code Constants:
	public static final char GERMAN_CHAR = 'D';
	public static final char FRENCH_CHAR = 'F';
	public static final char ITALIAN_CHAR = 'I';
	public static final char ENGLISH_CHAR = 'E';
	public static final char SPANISH_CHAR = 'S';
	public static final String GERMAN_CHAR_STRING = "D";
	public static final String FRENCH_CHAR_STRING = "F";
	public static final String ITALIAN_CHAR_STRING = "I";
	public static final String ENGLISH_CHAR_STRING = "E";
	public static final String SPANISH_CHAR_STRING = "S";

	// Enumeration constants, containing a Language object for each ID
	public static final Language DE = new Language(GERMAN_ID);
	public static final Language FR = new Language(FRENCH_ID);
	public static final Language IT = new Language(ITALIAN_ID);
	public static final Language EN = new Language(ENGLISH_ID);
	public static final Language ES = new Language(SPANISH_ID);

	// Data for setup each language id:
	private final static Language[] ALL = new Language[] { DE, FR, IT, EN, ES };
	private final static String[] ISO_CODES = new String[] { GERMAN_ISOCODE, FRENCH_ISOCODE, ITALIAN_ISOCODE, ENGLISH_ISOCODE, SPANISH_ISOCODE };
	private final static char[] CHARS = new char[] { GERMAN_CHAR, FRENCH_CHAR, ITALIAN_CHAR, ENGLISH_CHAR, SPANISH_CHAR };
	private final static String[] CHAR_STRINGS = new String[] { GERMAN_CHAR_STRING, FRENCH_CHAR_STRING, ITALIAN_CHAR_STRING, ENGLISH_CHAR_STRING, SPANISH_CHAR_STRING };
	private final static Locale[] LOCALES = new Locale[] { Locale.GERMAN, Locale.FRENCH, Locale.ITALIAN, Locale.ENGLISH, new Locale(ISO_CODES[SPANISH_ID]) };

	
	// Attribute of Language
	private int mLanguageNr;

	/**
	 * Private contructor. Use DE, FR, IT, EN, ES instead!
	 * 
	 * @param nLanguageId
	 */
	private Language( int nLanguageId) {
		mLanguageNr = nLanguageId;
	}

	/**
	 * compare function Returns true if both Languages have the same id.
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @return true if both languages have the same id.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof Language && mLanguageNr == ((Language)other).mLanguageNr;
	}

	/**
	 * Returns the iso code of this language.
	 * 
	 * @see getISOCode()
	 */
	@Override
	public String toString() {
		return getISOCode();
	}

	/**
	 * Returns the Id of this language.
	 * 
	 * @return id.
	 */
	public int getId() {
		return mLanguageNr;
	}

	/**
	 * Returns IsoCode.
	 * 
	 * @return Returns the languageISOCode.
	 */
	public String getISOCode() {
		return ISO_CODES[mLanguageNr];
	}

	/**
	 * Returns the 1 letter code.
	 * 
	 * @return 1 letter code.
	 */
	public char getCharacter() {
		return CHARS[mLanguageNr];
	}

	/**
	 * Returns the 1 letter code as String.
	 * 
	 * @return 1 letter code.
	 */
	public String getCharString() {
		return CHAR_STRINGS[mLanguageNr];
	}

	/**
	 * Returns the Locale of this Language Object.
	 * 
	 * @return Locale of this language
	 */
	public Locale getLocale() {
		return LOCALES[mLanguageNr];
	}
	
	/**
	 * Returns a language, that has the language code set to isoCode. If that isoCode cannot be found, the default (DE) is returned.
	 * 
	 * @param isoCode
	 * @return Language with the language iso code isoCode or DE is not found
	 */
	public static Language fromISOCode(String isoCode) {
		return fromISOCode(isoCode, DE);
	}

	/**
	 * Returns a language, that has the language nr set to nr. If that nr cannot be found, the default (DE) is returned.
	 * 
	 * @param nr
	 * @return Language with the language nr or DE if not found
	 */
	public static Language fromNr(int nr) {
		return fromNr(nr, DE);
	}

	/**
	 * Returns a language, that has the language character value set to ch. If that character cannot be found, the default (DE) is returned.
	 * 
	 * @param ch
	 * @return Language with the language character ch or DE if not found
	 */
	public static Language fromChar(char ch) {
		return fromChar(ch, DE);
	}

	/**
	 * Returns a language, that has the language character value set to ch. If that character cannot be found, the given default is returned.
	 * 
	 * @param ch
	 * @return Language with the language character ch or the given default if not found
	 */
	public static Language fromChar(char ch, Language defaultLanguage) {
		for (int i = 0; i < CHARS.length; i++) {
			if (CHARS[i] == ch) {
				return ALL[i];
			}
		}
		return defaultLanguage;
	}

	/**
	 * Returns a language, that has the language iso code set to isoCode. If that isoCode cannot be found, the given default is returned.
	 * 
	 * @param isoCode
	 * @return Language with the language iso code isoCode
	 */
	public static Language fromISOCode(String isoCode, Language defaultLanguage) {
		for (int i = 0; i < ISO_CODES.length; i++) {
			if (ISO_CODES[i].equals(isoCode)) {
				return ALL[i];
			}
		}
		return defaultLanguage;
	}

	/**
	 * Returns iterator over all languages
	 * 
	 * @return iterator over languages
	 * @see ALL
	 */
	public final static Iterator iterator() {

		return new java.util.Iterator() {
			private int counter = 0;

			public boolean hasNext() {
				return counter < ALL.length;
			}

			public Object next() {
				return (counter < ALL.length) ? ALL[counter++] : null;
			}

			public void remove() {
			}
		};
	}

	/**
	 * Returns Language for the given nr.
	 * Returns given hidden Language if this is not a registered
	 * Language type.
	 * 
	 * @param nr to convert
	 * @param hidden language to return if language nr does not find a match.
	 * @return language according to given nr.
	 */
	public static Language fromNr( int nr, Language hidden) {
		if ((nr >= 0) && (nr < ALL.length)) {
			return ALL[nr];
		} else {
			return hidden;
		}
	}

	/**
	 * Standard showcasing method.
	 * 
	 * @param arguments
	 */
	public static void main(String[] arguments) {

		System.out.println("---- Language ----");

		// iterate Language objects
		for (int i = 0; i < Language.ALL.length; i++) {
			Language languageX = Language.ALL[i];
			System.out.println(languageX.getId() + ", " + languageX.getISOCode() + ", " + languageX.getCharacter());

			for (int il = 0; il < Language.ALL.length; il++) {

			}

		}

		Language language = Language.DE;
		System.out.println(language.getId() + ", " + language.getISOCode() + ", " + language.getCharacter());
		language = Language.FR;
		System.out.println(language.getId() + ", " + language.getISOCode() + ", " + language.getCharacter());
		language = Language.IT;
		System.out.println(language.getId() + ", " + language.getISOCode() + ", " + language.getCharacter());
		language = Language.EN;
		System.out.println(language.getId() + ", " + language.getISOCode() + ", " + language.getCharacter());
		language = Language.ES;
		System.out.println(language.getId() + ", " + language.getISOCode() + ", " + language.getCharacter());

	}

}
