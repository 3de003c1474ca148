package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HammerLogFileAccessTest {

	/** A renderer-like user: its home is sHome, getLogFile gives theLog[0], the version numbers are 4, 3, 2 and 1. */
	static AbaMetaDataUser user(String sHome, HammerLogFileAccess[] theLog) {
		return (AbaMetaDataUser) Proxy.newProxyInstance(AbaMetaDataUser.class.getClassLoader(), new Class[] { AbaMetaDataUser.class }, (p, m, a) -> {
			switch (m.getName()) {
				case "getUserHome": return sHome;
				case "getLogFile": return theLog[0];
				case "getVersionNumber": return 4;
				case "getRevisionNumber": return 3;
				case "getSubRevisionNumber": return 2;
				case "getBuildNumber": return 1;
				case "toString": return "user";
				default: return m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? (Object) false : null;
			}
		});
	}

	static HammerLogFileAccess logFile(String sHome) {
		HammerLogFileAccess[] theLog = new HammerLogFileAccess[1];
		theLog[0] = new HammerLogFileAccess(user(sHome, theLog));
		return theLog[0];
	}

	/** With FileLogging on, entries and stream output are appended to hammer.log in the user's home. */
	@Test
	void fileLoggingAppendsEntriesToTheLogFile(@TempDir File theHome) throws Exception {
		HammerLogFileAccess theLog = logFile(theHome.getPath());
		theLog.setFileLogging(true);
		theLog.doLogEntry("NLS AddDocument:", "first");
		theLog.getLogConsoleStream().println("printed");
		HammerLogFileAccess theNext = logFile(theHome.getPath());
		theNext.setFileLogging(true);
		theNext.doClassLoaderLogEntry("GetJarAccess:", "second");
		assertEquals("NLS AddDocument: first\nprinted\nGetJarAccess: second\n", Files.readString(new File(theHome, "hammer.log").toPath()));
	}

	/** Without console or file logging, entries are dropped and stream output goes to the original standard error,
	 * also once the renderer has let go of its log file; a home that does not exist is no log location. */
	@Test
	void withoutLoggingStreamGoesToOriginalErr(@TempDir File theHome) {
		PrintStream theErr = System.err;
		ByteArrayOutputStream theCapture = new ByteArrayOutputStream();
		HammerLogFileAccess[] theLog = new HammerLogFileAccess[1];
		theLog[0] = new HammerLogFileAccess(user(theHome.getPath(), theLog));
		PrintStream theStream;
		System.setErr(new PrintStream(theCapture, true));
		try {
			theStream = theLog[0].getLogConsoleStream();
		} finally {
			System.setErr(theErr);
		}
		theLog[0].doLogEntry("dropped", "entry");
		theStream.print("a");
		theLog[0] = null;
		theStream.print("b");
		assertEquals("ab", theCapture.toString());
		assertFalse(new File(theHome, "hammer.log").exists());
		assertFalse(logFile(new File(theHome, "missing").getPath()).bConfigured);
	}
}
