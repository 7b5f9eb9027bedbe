/*
 * Tests the xd build plug-in through the same calls the build system makes, both in process
 * through buildIn and in a child JVM running XdBuildExample. A few tests also check how
 * XdGeneratedFiles reads the property file that the translation writes. Each test gets its own
 * temporary folder and fresh instance fields. buildIn fills project, errors and agenda, and the
 * assertions that follow read them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.jpro.I18Nruntime.MessageCatalog;

import sun.jws.base.Project;
import sun.jws.build.Agenda;
import sun.jws.build.BuildContext;
import sun.jws.build.BuildErrorHandler;
import sun.jws.build.Status;
import sun.jws.build.Translator;

/** The build plug-in, run the way the IDE's build system runs it (tests run in stubs/PlugIns/xd). */
public class XdPluginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The test builds the expected text of reported errors from this catalog's xd_error and
     * IOException keys.
     */
    private final MessageCatalog catalog = new MessageCatalog("TF_xd_msg");
    /**
     * Collects every message given to the build's error handler, so tests can check both how many
     * there were and what they said.
     */
    private final Vector errors = new Vector();
    private final Agenda agenda = new Agenda();
    /**
     * Assigned by buildIn, so it can only be read after a build.
     */
    private Project project;

    private Status build(String... files) throws Exception {
        return buildIn(tmp.getRoot().getPath(), files);
    }

    /**
     * The project directory is separate from the folder the .xd files live in, so a test can build
     * into a directory whose path has spaces.
     */
    private Status buildIn(String dir, String... files) throws Exception {
        project = new Project(dir);
        Translator translator = new TranslatorFactory_xd().createTranslator();
        translator.addTo(agenda);
        // Each .xd path must be accepted as an element of the build.
        for (String f : files)
            assertTrue(translator.addElement(f));
        // A non-.xd path must be refused, checked on every build.
        assertFalse(translator.addElement(tmp.getRoot() + "/notes.txt"));
        return translator.build(agenda, new BuildContext(true), project, new BuildErrorHandler() {
            public void displayError(String message) {
                errors.addElement(message);
            }
        });
    }

    private String xd(String base) throws IOException {
        return tmp.newFile(base + ".xd").getPath();
    }

    @Test
    public void buildAddsGeneratedFilesToProjectAndAgenda() throws Exception {
        String a = xd("Alpha"), b = xd("Beta");
        String dir = tmp.getRoot().getPath();

        // Alpha is added twice, yet only Alpha.java and Beta.java appear. The classpath, however,
        // holds the directory twice.
        assertEquals(Status.SUCCEEDED, build(a, b, a));

        Vector expected = new Vector(Arrays.asList(dir + "/Alpha.java", dir + "/Beta.java"));
        assertEquals(expected, project.getSourceFiles());
        assertEquals(expected, new Vector(Collections.list(agenda.elements())));
        assertEquals(Arrays.asList(dir, dir), project.getClasspath());
        assertEquals(0, errors.size());
    }

    @Test
    public void pathsWithSpacesReachTheScriptWhole() throws Exception {
        // A folder name with a space checks that the path reaches the translation script as one
        // argument.
        String dir = tmp.newFolder("my project").getPath();
        String a = tmp.newFile("my project/Alpha.xd").getPath();

        assertEquals(Status.SUCCEEDED, buildIn(dir, a));
        assertEquals(Arrays.asList(dir + "/Alpha.java"), project.getSourceFiles());
        assertEquals(Arrays.asList(dir), project.getClasspath());
    }

    @Test
    public void failedTranslationReportsXdErrorAndFailsTheBuild() throws Exception {
        String missing = tmp.getRoot() + "/Missing.xd";
        String a = xd("Alpha");

        // The missing file comes first, so the build is FAILED, yet Alpha is still translated
        // afterwards and Alpha.java is added.
        assertEquals(Status.FAILED, build(missing, a));

        // the failure is reported with the property file it was to write, and sticks for later files
        assertEquals(1, errors.size());
        String message = (String) errors.get(0);
        // The property file name is generated, so the test takes it from the message and only
        // checks its shape before comparing the whole text.
        Matcher file = Pattern.compile("/tmp/[^ ]*-xd[0-9]+\\.property").matcher(message);
        assertTrue(message, file.find());
        assertEquals(catalog.getFormattedMessage("xd_error", new Object[] {file.group(), missing}), message);
        assertEquals(Arrays.asList(tmp.getRoot() + "/Alpha.java"), project.getSourceFiles());
    }

    @Test
    public void scriptFoundInNeitherPlaceReportsBothPaths() throws Exception {
        File home = tmp.newFolder("home");
        String a = xd("Alpha");
        // The child JVM runs in an empty home that is also its user.home, so the script is found
        // in neither the relative nor the home location. The process still exits 0, with FAILED on
        // stdout and both paths in the message.
        Process p = example(home, tmp.getRoot().getPath(), a).start();
        String out = new String(p.getInputStream().readAllBytes());
        String err = new String(p.getErrorStream().readAllBytes());
        assertEquals(0, p.waitFor());

        assertTrue(out, out.startsWith("FAILED\n"));
        assertEquals(catalog.getFormattedMessage("IOException", new Object[] {
            "../../PlugIns/xd/bin/translate_xd", home + "/.jws2.0/PlugIns/xd/bin/translate_xd"}) + "\n", err);
    }

    @Test
    public void scriptOutputBeyondThePipeBufferDoesNotStallTheBuild() throws Exception {
        // from a/b, the default script path finds PlugIns/xd/bin/translate_xd in the temporary folder
        File script = new File(tmp.newFolder("PlugIns", "xd", "bin"), "translate_xd"), out = tmp.newFile("out");
        Files.writeString(script.toPath(), "#!/bin/sh\nhead -c 200000 /dev/zero\nhead -c 200000 /dev/zero >&2\n"
            + "exec '" + new File("bin/translate_xd").getAbsolutePath() + "' \"$@\"\n");
        script.setExecutable(true);
        Process p = example(tmp.newFolder("a", "b"), tmp.getRoot().getPath(), xd("Alpha"))
            .redirectErrorStream(true).redirectOutput(out).start();
        boolean ended = p.waitFor(30, TimeUnit.SECONDS);
        // Kills the child if the 30 second wait ran out, so a stalled build does not outlive the
        // test.
        p.destroyForcibly();

        assertTrue(ended);
        assertTrue(Files.readString(out.toPath()).startsWith("SUCCEEDED\n"));
    }

    /** XdBuildExample in a child JVM, run from dir, which is also its user.home. */
    private ProcessBuilder example(File dir, String... args) {
        // Uses the test's own java and classpath, so the child finds XdBuildExample and the
        // plug-in classes.
        Vector command = new Vector(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + dir, "-cp", System.getProperty("java.class.path"), "XdBuildExample"));
        command.addAll(Arrays.asList(args));
        return new ProcessBuilder(command).directory(dir);
    }

    /**
     * Writes text as the property file, points XdGeneratedFiles at it and requires init to read
     * it.
     */
    private void properties(String text) throws IOException {
        File f = tmp.newFile("xd.property");
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        XdGeneratedFiles._xdPropertyFile = f.getPath();
        assertTrue(XdGeneratedFiles.init());
    }

    @Test
    public void propertyFileEntriesAreReadSkippingMissingIndexes() throws Exception {
        // With num.of.javafiles=3 and names only at 0 and 2, the result is A.java and C.java, with
        // index 1 skipped. The classpath count comes from num.of.packages=2, and only classpath1
        // exists, giving /lib.
        properties("num.of.javafiles=3\njava.file.name0=A.java\njava.file.name2=C.java\n"
            + "num.of.gifs=1\ngif.file.name0=i.gif\n"
            + "num.of.propertyfiles=1\nproperty.file.name0=p.properties\n"
            + "num.of.packages=2\nclasspath1=/lib\n");

        assertEquals(Arrays.asList("A.java", "C.java"), Collections.list(XdGeneratedFiles.javaFiles()));
        assertEquals(Arrays.asList("i.gif"), Collections.list(XdGeneratedFiles.gifFiles()));
        assertEquals(Arrays.asList("p.properties"), Collections.list(XdGeneratedFiles.propertyFiles()));
        assertEquals(Arrays.asList("/lib"), Collections.list(XdGeneratedFiles.classpathEnum()));
    }

    @Test
    public void missingOrMalformedCountsReadAsZeroAndMissingFileFails() throws Exception {
        // The count "two" is not a number, so it reads as 0 and java.file.name0 is ignored.
        // classpath0 is ignored because num.of.packages is absent.
        properties("num.of.javafiles=two\njava.file.name0=A.java\nclasspath0=/lib\n");
        assertEquals(0, XdGeneratedFiles.numOfJavaFiles());
        assertFalse(XdGeneratedFiles.javaFiles().hasMoreElements());
        assertFalse(XdGeneratedFiles.classpathEnum().hasMoreElements());

        XdGeneratedFiles._xdPropertyFile = tmp.getRoot() + "/none.property";
        // A property file that does not exist makes init return false.
        assertFalse(XdGeneratedFiles.init());
    }
}
