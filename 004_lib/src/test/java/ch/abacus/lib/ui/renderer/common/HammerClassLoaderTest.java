package ch.abacus.lib.ui.renderer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HammerClassLoaderTest {

	/** Compiles class sName of package infra into theDir. */
	static void compile(File theDir, String sName) throws Exception {
		File theSource = new File(theDir, sName + ".java");
		Files.writeString(theSource.toPath(), "package infra; public class " + sName + " { public String toString() { return \"" + sName + "\"; } }");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", theDir.getPath(), theSource.getPath()));
	}

	/** The loader finds classes in the second directory of its path and in a jar inside a path directory,
	 * resources in that jar, and plain files outside the path; a missing class or file gives nothing. */
	@Test
	void findsClassesAndResourcesOnThePath(@TempDir File theRoot) throws Exception {
		File theEmpty = new File(theRoot, "empty"), theClasses = new File(theRoot, "classes"), theLib = new File(theRoot, "lib");
		theEmpty.mkdir();
		theClasses.mkdir();
		theLib.mkdir();
		compile(theClasses, "InDirectory");
		compile(theRoot, "InJar");
		try (JarOutputStream theJar = new JarOutputStream(new FileOutputStream(new File(theLib, "extra.JAR")))) {
			theJar.putNextEntry(new JarEntry("infra/InJar.class"));
			theJar.write(Files.readAllBytes(new File(theRoot, "infra/InJar.class").toPath()));
			theJar.putNextEntry(new JarEntry("infra/note.txt"));
			theJar.write("in the jar".getBytes());
		}
		Files.writeString(new File(theRoot, "plain.txt").toPath(), "plain file");
		String sPath = theEmpty + File.pathSeparator + theClasses + File.pathSeparator + theLib;
		HammerLogFileAccess[] theLog = new HammerLogFileAccess[1];
		HammerClassLoader theLoader = new HammerClassLoader(HammerLogFileAccessTest.user(theRoot.getPath(), theLog), sPath, sPath);

		assertEquals("InDirectory", Class.forName("infra.InDirectory", true, theLoader.theLoader).getDeclaredConstructor().newInstance().toString());
		assertEquals("InJar", theLoader.getLoader().loadClass("infra.InJar").getDeclaredConstructor().newInstance().toString());
		assertEquals("in the jar", new String(theLoader.getLoader().getResourceAsStream("infra/note.txt").readAllBytes()));
		assertEquals("plain file", new String(theLoader.getLoader().getFileInPathAsStream(new File(theRoot, "plain.txt").getPath()).theStream.readAllBytes()));
		assertNull(theLoader.getLoader().getFileInPathAsStream(new File(theRoot, "none.txt").getPath()));
		assertThrows(ClassNotFoundException.class, () -> theLoader.getLoader().loadClass("infra.Missing"));
	}
}
