/*
 * These tests check PropertiesReader against temporary settings files. Each key is prefixed with
 * the test class name and cleared from the system properties after each test, since loaded values
 * are held there.
 */
package solrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearKeys() {
        System.clearProperty("PropertiesReaderTest.value");
        System.clearProperty("PropertiesReaderTest.color");
    }

    @Test
    public void loadsOnceAndReloadReadsTheFileAgain() throws Exception {
        File f = tmp.newFile("settings.properties");
        Files.write(f.toPath(), "PropertiesReaderTest.value=1\n".getBytes());
        PropertiesReader reader = new PropertiesReader();
        assertTrue(reader.Load(f.getPath()));

        Files.write(f.toPath(), "PropertiesReaderTest.value=2\n".getBytes());
        // A second Load of the same path returns false and keeps the value 1, even though the file
        // now says 2; only Reload reads the file again.
        assertFalse(reader.Load(f.getPath()));
        assertEquals("1", reader.GetPropertyStr("PropertiesReaderTest.value"));

        assertTrue(reader.Reload());
        assertEquals("2", reader.GetPropertyStr("PropertiesReaderTest.value"));
    }

    @Test
    public void missingKeysGiveEmptyAndZeroAndColorsDecode() throws Exception {
        File f = tmp.newFile("settings.properties");
        Files.write(f.toPath(), "PropertiesReaderTest.color=#0000FF\n".getBytes());
        PropertiesReader reader = new PropertiesReader();
        reader.Load(f.getPath());
        // A missing key gives an empty string or 0, not null or an exception.
        assertEquals("", reader.GetPropertyStr("PropertiesReaderTest.missing"));
        assertEquals(0, reader.GetPropertyInt("PropertiesReaderTest.missing"));
        // "#0000FF" is read as a hexadecimal color, giving 255.
        assertEquals(0x0000FF, reader.GetPropertyInt("PropertiesReaderTest.color"));
    }
}
