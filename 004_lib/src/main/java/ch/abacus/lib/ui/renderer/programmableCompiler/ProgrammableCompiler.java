/*
 * Writes each source text under its package path in a new temporary directory, compiles them all
 * in one run of the JDK's in-process compiler, and returns the .class files found there
 * afterwards. The settings are string properties read at each compile. Every directory made is
 * remembered in theTempDirs until cleanup deletes it, so the returned files stay on disk only
 * until cleanup. Compile errors come back as one CompilationException listing the error
 * diagnostics.
 */
package ch.abacus.lib.ui.renderer.programmableCompiler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Compiles Java source texts with the JDK's compiler (javax.tools). Each source is written as
 * X.java into a fresh directory below java.io.tmpdir whose name starts with the property
 * "tempDirNameRoot" (a relative directory name); the X.class files are compiled beside it.
 * "javaClassPath" is the class path the sources are compiled against.
 */
public class ProgrammableCompiler {

    /**
     * These patterns run on the source after COMMENT has blanked its comments, so a word such as
     * class inside a comment is not taken for a declaration.
     */
    private static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
    /**
     * A public top-level type decides the file name, because javac wants it in a file of its own
     * name; abstract, final and strictfp may come between public and the keyword.
     */
    private static final Pattern PUBLIC_TYPE = Pattern.compile("\\bpublic\\s+(?:(?:abstract|final|strictfp)\\s+)*(?:class|interface|enum)\\s+(\\w+)");
    private static final Pattern TYPE = Pattern.compile("\\b(?:class|interface|enum)\\s+(\\w+)");
    private static final Pattern COMMENT = Pattern.compile("/\\*.*?\\*/|//[^\\n]*", Pattern.DOTALL);

    /**
     * Raw map from property name to string value; names other than the two set below are stored
     * but not read during a compile.
     */
    Map theProperties = new HashMap();
    /**
     * Directories made by compileClassesToFiles, including those of failed compiles, kept until
     * cleanup.
     */
    List theTempDirs = new ArrayList();

    public ProgrammableCompiler() {
        // Default prefix of the temporary directory name; this JVM's own class path is the default
        // class path for compiling.
        theProperties.put("tempDirNameRoot", "hammerCompile");
        theProperties.put("javaClassPath", System.getProperty("java.class.path"));
    }

    public void setProperty(String sName, String sValue) {
        theProperties.put(sName, sValue);
    }

    public String getProperty(String sName) {
        return (String) theProperties.get(sName);
    }

    /**
     * Compiles the sources together and hands back every .class file made (inner classes too).
     * Each X.class has its source X.java beside it.
     */
    public File[] compileClassesToFiles(String[] sources) throws CompilationException {
        JavaCompiler theCompiler = ToolProvider.getSystemJavaCompiler();
        // getSystemJavaCompiler gives null when the running Java has no compiler, as on a bare
        // runtime.
        if (theCompiler == null) {
            throw new CompilationException("No Java compiler available (a JDK is needed)");
        }
        File theDir;
        List theSourceFiles = new ArrayList();
        try {
            theDir = Files.createTempDirectory(new File(System.getProperty("java.io.tmpdir")).toPath(), getProperty("tempDirNameRoot")).toFile();
            // Recorded before any file is written, so cleanup also removes the directory when
            // writing or compiling fails.
            theTempDirs.add(theDir);
            for (int i = 0; i < sources.length; i++) {
                // Two sources with the same package and type name map to the same path, and the
                // later one overwrites the earlier.
                File theSource = new File(theDir, getSourcePath(sources[i]));
                // Creates the package folders, e.g. a/b for a source in package a.b.
                theSource.getParentFile().mkdirs();
                Files.write(theSource.toPath(), sources[i].getBytes(StandardCharsets.UTF_8));
                theSourceFiles.add(theSource);
            }
        } catch (IOException e) {
            throw new CompilationException("Cannot write the sources: " + e.getMessage());
        }

        DiagnosticCollector theDiagnostics = new DiagnosticCollector();
        // The file manager reads the sources as UTF-8, the encoding they were written in, so
        // non-ASCII text arrives unchanged.
        StandardJavaFileManager theFileManager = theCompiler.getStandardFileManager(theDiagnostics, null, StandardCharsets.UTF_8);
        // -d names the same directory, so each X.class lands beside its X.java in the package
        // folders; -proc:none skips annotation processing and -nowarn suppresses warnings.
        List sOptions = Arrays.asList(new String[] {"-classpath", getProperty("javaClassPath"), "-d", theDir.getPath(), "-proc:none", "-nowarn"});
        boolean bOk = theCompiler.getTask(null, theFileManager, theDiagnostics, sOptions, null,
            theFileManager.getJavaFileObjectsFromFiles(theSourceFiles)).call().booleanValue();
        try {
            theFileManager.close();
        } catch (IOException e) {
        }
        if (!bOk) {
            StringBuilder sMessage = new StringBuilder("Compilation failed");
            // Only ERROR diagnostics go into the message, each with its line number within its own
            // source; warnings and notes are left out.
            for (Object o : theDiagnostics.getDiagnostics()) {
                Diagnostic theDiagnostic = (Diagnostic) o;
                if (theDiagnostic.getKind() == Diagnostic.Kind.ERROR) {
                    sMessage.append("\nline ").append(theDiagnostic.getLineNumber()).append(": ").append(theDiagnostic.getMessage(null));
                }
            }
            throw new CompilationException(sMessage.toString());
        }

        List theClassFiles = new ArrayList();
        // Walks the whole tree, so nested and anonymous classes such as Outer$Inner.class are
        // returned too, in no fixed order.
        collectClassFiles(theDir, theClassFiles);
        return (File[]) theClassFiles.toArray(new File[theClassFiles.size()]);
    }

    /** Deletes the directories of the compilations. */
    public void cleanup() {
        for (int i = 0; i < theTempDirs.size(); i++) {
            delete((File) theTempDirs.get(i));
        }
        theTempDirs.clear();
    }

    // package path and file name of the source's public (else first) top-level type
    private static String getSourcePath(String sSource) throws CompilationException {
        // Comments become a space rather than nothing, so the words on either side stay apart.
        String sCode = COMMENT.matcher(sSource).replaceAll(" ");
        Matcher theMatcher = PUBLIC_TYPE.matcher(sCode);
        if (!theMatcher.find()) {
            theMatcher = TYPE.matcher(sCode);
            if (!theMatcher.find()) {
                throw new CompilationException("No class found in the source");
            }
        }
        // For "package a.b; public final class C {}" this gives a/b/C.java with the platform
        // separator; without a package line it is just C.java.
        String sPath = theMatcher.group(1) + ".java";
        Matcher thePackage = PACKAGE.matcher(sCode);
        if (thePackage.find()) {
            sPath = thePackage.group(1).replace('.', File.separatorChar) + File.separator + sPath;
        }
        return sPath;
    }

    private static void collectClassFiles(File theDir, List theFiles) {
        File[] theEntries = theDir.listFiles();
        // listFiles gives null for a path it cannot list, which ends the loop at once.
        for (int i = 0; theEntries != null && i < theEntries.length; i++) {
            if (theEntries[i].isDirectory()) {
                collectClassFiles(theEntries[i], theFiles);
            } else if (theEntries[i].getName().endsWith(".class")) {
                theFiles.add(theEntries[i]);
            }
        }
    }

    private static void delete(File theFile) {
        File[] theEntries = theFile.listFiles();
        for (int i = 0; theEntries != null && i < theEntries.length; i++) {
            // Entries are deleted first because File.delete cannot remove a directory that still
            // holds entries; failed deletions are not reported.
            delete(theEntries[i]);
        }
        theFile.delete();
    }
}
