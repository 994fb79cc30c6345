/*
 * These tests check ProcessKit.ExecApp against shell scripts in a temporary folder. They also
 * check GetApplicationPath by loading a copy of ProcessKit.class from a folder whose path contains
 * a space.
 */
package solrilix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessKitTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void execAppCapturesOutputWithoutCarriageReturnsAndGivesTheExitCode() throws Exception {
        File script = new File(tmp.newFolder("dir with space"), "prog");
        // The script writes "one\r\ntwo\n" to stdout and "error" to stderr, then exits with 3; the
        // assertions expect the carriage return removed, stderr left out of out, and 3 returned.
        Files.write(script.toPath(), "#!/bin/sh\nprintf 'one\\r\\ntwo\\n'\necho error >&2\nexit 3\n".getBytes());
        script.setExecutable(true);
        StringBuffer out = new StringBuffer();
        assertEquals(3, ProcessKit.ExecApp(new String[] { script.getPath() }, out));
        assertEquals("one\ntwo\n", out.toString());
    }

    @Test
    public void execAppGivesOneWhenTheProgramCannotStart() {
        // A program that cannot start gives 1 and does not throw.
        assertEquals(1, ProcessKit.ExecApp(new String[] { new File(tmp.getRoot(), "missing").getPath() }, new StringBuffer()));
    }

    @Test
    public void applicationPathOfAFolderWithASpaceIsThePlainPackageFolder() throws Exception {
        File app = new File(tmp.newFolder("dir with space"), "solrilix");
        app.mkdir();
        // Needs ProcessKit already compiled into target/classes.
        Files.copy(new File("target/classes/solrilix/ProcessKit.class").toPath(), new File(app, "ProcessKit.class").toPath());
        // A null parent stops the loader from delegating, so it loads this copy and not the
        // ProcessKit on the test classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { app.getParentFile().toURI().toURL() }, null)) {
            Object kit = loader.loadClass("solrilix.ProcessKit").getConstructor().newInstance();
            // Reflection is needed because the loaded class is not the test's ProcessKit type; the
            // path must be a plain file path, with the space not turned into %20.
            assertEquals(app.getPath(), kit.getClass().getMethod("GetApplicationPath").invoke(kit));
        }
    }
}
