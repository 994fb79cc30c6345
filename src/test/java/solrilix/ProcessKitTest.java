package solrilix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessKitTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void execAppCapturesOutputWithoutCarriageReturnsAndGivesTheExitCode() throws Exception {
        File script = tmp.newFile("prog");
        Files.write(script.toPath(), "#!/bin/sh\nprintf 'one\\r\\ntwo\\n'\necho error >&2\nexit 3\n".getBytes());
        script.setExecutable(true);
        StringBuffer out = new StringBuffer();
        assertEquals(3, ProcessKit.ExecApp(script.getPath(), out));
        assertEquals("one\ntwo\n", out.toString());
    }

    @Test
    public void execAppGivesOneWhenTheProgramCannotStart() {
        assertEquals(1, ProcessKit.ExecApp(new File(tmp.getRoot(), "missing").getPath(), new StringBuffer()));
    }
}
