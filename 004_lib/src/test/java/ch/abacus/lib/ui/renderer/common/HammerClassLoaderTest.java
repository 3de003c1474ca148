/*
 * Tests HammerLoader-based class loading against class and jar files built while the test runs.
 * compile writes a one-class source and compiles it with the system Java compiler, and jars are
 * assembled entry by entry with JarOutputStream. Loaders are built from a log-file user made by
 * HammerLogFileAccessTest.user and two path strings. The tests cover class and resource lookup,
 * defining every class of a path, setting paths back, and jars left closed after lookups.
 * openHandles counts the process's open file descriptors through /proc/self/fd, which exists on
 * Linux.
 */
package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HammerClassLoaderTest {

	/** Compiles class sName of package infra into theDir. */
	static void compile(File theDir, String sName) throws Exception {
		File theSource = new File(theDir, sName + ".java");
		// Each class's toString returns its own simple name, so a test can tell which class a
		// loader actually produced.
		Files.writeString(theSource.toPath(), "package infra; public class " + sName + " { public String toString() { return \"" + sName + "\"; } }");
		// A result of 0 means the compile succeeded. With -d, the class file lands in
		// theDir/infra/, following its package.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", theDir.getPath(), theSource.getPath()));
	}

	/** The loader finds classes in the second directory of its path and in a jar inside a path directory,
	 * resources in that jar, and plain files outside the path; a missing class or file gives nothing. */
	@Test
	void findsClassesAndResourcesOnThePath(@TempDir File theRoot) throws Exception {
		// The empty directory comes first in the path, so a lookup has to move past a directory
		// that lacks the class.
		File theEmpty = new File(theRoot, "empty"), theClasses = new File(theRoot, "classes"), theLib = new File(theRoot, "lib");
		theEmpty.mkdir();
		theClasses.mkdir();
		theLib.mkdir();
		compile(theClasses, "InDirectory");
		// InJar is compiled into theRoot, which is not on the path, so the loader can reach it
		// only through the jar.
		compile(theRoot, "InJar");
		// The jar name uses an upper-case .JAR extension inside a path directory, and the test
		// expects it to be searched.
		try (JarOutputStream theJar = new JarOutputStream(new FileOutputStream(new File(theLib, "extra.JAR")))) {
			theJar.putNextEntry(new JarEntry("infra/InJar.class"));
			theJar.write(Files.readAllBytes(new File(theRoot, "infra/InJar.class").toPath()));
			theJar.putNextEntry(new JarEntry("infra/note.txt"));
			theJar.write("in the jar".getBytes());
		}
		Files.writeString(new File(theRoot, "plain.txt").toPath(), "plain file");
		// The path elements are joined with the platform's path separator.
		String sPath = theEmpty + File.pathSeparator + theClasses + File.pathSeparator + theLib;
		HammerLogFileAccess[] theLog = new HammerLogFileAccess[1];
		HammerClassLoader theLoader = new HammerClassLoader(HammerLogFileAccessTest.user(theRoot.getPath(), theLog), sPath, sPath);

		// The class is loaded through the theLoader field here and through getLoader() below.
		assertEquals("InDirectory", Class.forName("infra.InDirectory", true, theLoader.theLoader).getDeclaredConstructor().newInstance().toString());
		assertEquals("InJar", theLoader.getLoader().loadClass("infra.InJar").getDeclaredConstructor().newInstance().toString());
		assertEquals("in the jar", new String(theLoader.getLoader().getResourceAsStream("infra/note.txt").readAllBytes()));
		// plain.txt lies outside the path, and the absolute file name still finds it. The stream
		// is read through theStream of the returned object.
		assertEquals("plain file", new String(theLoader.getLoader().getFileInPathAsStream(new File(theRoot, "plain.txt").getPath()).theStream.readAllBytes()));
		assertNull(theLoader.getLoader().getFileInPathAsStream(new File(theRoot, "none.txt").getPath()));
		assertThrows(ClassNotFoundException.class, () -> theLoader.getLoader().loadClass("infra.Missing"));
	}

	/** Counts this process's open file handles on theFile. */
	static long openHandles(File theFile) throws Exception {
		// Entries in /proc/self/fd link to resolved paths, so the file is resolved too before the
		// comparison.
		Path thePath = theFile.toPath().toRealPath();
		try (Stream<Path> theHandles = Files.list(Path.of("/proc/self/fd"))) {
			// A descriptor whose link cannot be read, for example one closed during the listing,
			// is counted as not matching.
			return theHandles.filter(p -> { try { return Files.readSymbolicLink(p).equals(thePath); } catch (IOException e) { return false; } }).count();
		}
	}

	/** getClassesFromPath defines a path's classes, also a single one, and loadClass then gives the same classes. */
	@Test
	void definesTheClassesOfAPath(@TempDir File theRoot) throws Exception {
		File theOne = new File(theRoot, "one"), theTwo = new File(theRoot, "two");
		theOne.mkdir();
		theTwo.mkdir();
		compile(theOne, "Single");
		compile(theTwo, "First");
		compile(theTwo, "Second");
		HammerClassCustomLoader theOneLoader = new HammerClassCustomLoader(HammerLogFileAccessTest.user(theRoot.getPath(), new HammerLogFileAccess[1]), theOne.getPath(), theOne.getPath());
		// A directory with exactly one class covers the single-class case of getClassesFromPath.
		assertEquals("infra.Single", theOneLoader.getClassesFromPath("infra")[0].getName());
		HammerClassCustomLoader theTwoLoader = new HammerClassCustomLoader(HammerLogFileAccessTest.user(theRoot.getPath(), new HammerLogFileAccess[1]), theTwo.getPath(), theTwo.getPath());
		Class[] theClasses = theTwoLoader.getClassesFromPath("infra");
		assertEquals(2, theClasses.length);
		// loadClass returns the very Class object that getClassesFromPath already defined.
		assertSame(theClasses[0], theTwoLoader.loadClass(theClasses[0].getName()));
	}

	/** Setting the paths back to the first ones searches the first ones again. */
	@Test
	void setsThePathsBack(@TempDir File theRoot) throws Exception {
		File theClasses = new File(theRoot, "classes"), theEmpty = new File(theRoot, "empty");
		theClasses.mkdir();
		theEmpty.mkdir();
		compile(theClasses, "Back");
		HammerClassCustomLoader theLoader = new HammerClassCustomLoader(HammerLogFileAccessTest.user(theRoot.getPath(), new HammerLogFileAccess[1]), theClasses.getPath(), theClasses.getPath());
		// The paths are pointed at the empty directory and then back. The class must still be
		// found after this round trip.
		theLoader.setPaths(theEmpty.getPath(), theEmpty.getPath());
		theLoader.setPaths(theClasses.getPath(), theClasses.getPath());
		assertEquals("Back", theLoader.loadClass("infra.Back").getDeclaredConstructor().newInstance().toString());
	}

	/** Class lookups in a jar, found or not, leave it closed; a file name without a dot is found in it in dev mode. */
	@Test
	void readsJarsAndClosesThem(@TempDir File theRoot) throws Exception {
		compile(theRoot, "Packed");
		File theJar = new File(theRoot, "packed.jar");
		try (JarOutputStream theOut = new JarOutputStream(new FileOutputStream(theJar))) {
			theOut.putNextEntry(new JarEntry("infra/Packed.class"));
			theOut.write(Files.readAllBytes(new File(theRoot, "infra/Packed.class").toPath()));
			// The entry name has no dot, which is the case the lookup at the end checks.
			theOut.putNextEntry(new JarEntry("note"));
			theOut.write("no dot".getBytes());
		}
		HammerClassCustomLoader theLoader = new HammerClassCustomLoader(HammerLogFileAccessTest.user(theRoot.getPath(), new HammerLogFileAccess[1]), theJar.getPath(), theJar.getPath());
		assertEquals("Packed", theLoader.loadClass("infra.Packed").getDeclaredConstructor().newInstance().toString());
		assertThrows(ClassNotFoundException.class, () -> theLoader.loadClass("infra.Missing"));
		// Both the successful and the failed lookup have run, and no handle on the jar is left
		// open.
		assertEquals(0, openHandles(theJar));
		assertEquals("no dot", new String(theLoader.classByteFileLoader.getFileInPathAsStream("note", true).theStream.readAllBytes()));
	}
}
