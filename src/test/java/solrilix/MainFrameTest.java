/*
 * These tests drive a real mainFrame end to end by calling a menu item's action listeners directly
 * and then reading the text in the frame's text area. Before each action, put writes the settings
 * file or a stub shell script at paths built from APP. It records what each file held before its
 * first write in found, and putBackFiles uses that after the test to restore or delete each file
 * and to dispose the frame. Setting keys are cleared from the system properties before each test.
 * argumentsOfProgramRunBy swaps a program for a script that writes its arguments to a temporary
 * file, then waits for that file.
 */
package solrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each menu item of a real mainFrame. From target/classes the program's folder is
 * target/classes/solrilix, and each backslash path below it is one file in target/classes.
 */
public class MainFrameTest {

    /**
     * Every program path below is APP joined with backslashes, and the help test expects the
     * program to build the same backslash path.
     */
    static final String APP = new ProcessKit().GetApplicationPath();
    static final String SETTINGS = APP + "\\ConfigEditor\\settings.properties";
    /** On the tests' PATH before stubs/, so a ping.exe placed here is the one the program runs. */
    static final String FAKE_PING = "target/test-path/ping.exe";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Maps each file put has written to its bytes before the first write, or to null if it did not
     * exist; later writes to the same file in a test leave the recorded original untouched.
     */
    private final Map<File, byte[]> found = new HashMap<>();
    /**
     * Stays null unless a test or choose builds a frame, which is why putBackFiles checks it
     * before disposing.
     */
    private mainFrame frame;

    @Before
    public void clearSettingsFromSystemProperties() {
        // Loaded keys stay in the system properties, so a value from an earlier test would
        // otherwise still be visible to the next one.
        for (String key : new String[] { "Website_address_to_ping", "Packet_size_in_bytes",
                "Timeout_in_milliseconds", "Packet_fragmentation", "Display_text_color" })
            System.clearProperty(key);
    }

    @After
    public void putBackFiles() throws IOException {
        if (frame != null)
            frame.dispose();
        for (Map.Entry<File, byte[]> e : found.entrySet()) {
            if (e.getValue() == null)
                Files.delete(e.getKey().toPath());
            else
                Files.write(e.getKey().toPath(), e.getValue());
        }
    }

    /** Writes a file, keeping what was there to put back after the test. */
    private void put(String path, String... lines) throws IOException {
        File f = new File(path);
        if (!found.containsKey(f))
            found.put(f, f.exists() ? Files.readAllBytes(f.toPath()) : null);
        // getAbsoluteFile gives a path with a parent folder, even for a bare relative name; for a
        // backslash path the parent is the folder that holds APP's last element.
        f.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(f.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        // Makes the stubs runnable; it is done for the settings file too, where it has no effect
        // on reading.
        f.setExecutable(true);
    }

    private TextArea textArea() {
        // Relies on the text area being the frame's first component.
        return (TextArea) frame.getComponent(0);
    }

    /**
     * menu and item are zero-based: choose(0, 0) is ping, choose(0, 1) is settings, and choose(1,
     * 0) is help contents.
     */
    private String choose(int menu, int item) {
        if (frame == null)
            frame = new mainFrame();
        MenuItem menuItem = frame.getMenuBar().getMenu(menu).getItem(item);
        // The listeners run on the test thread and not through the event queue, so the returned
        // text is whatever they wrote before they returned.
        for (ActionListener l : menuItem.getActionListeners())
            l.actionPerformed(new ActionEvent(menuItem, ActionEvent.ACTION_PERFORMED, menuItem.getLabel()));
        return textArea().getText();
    }

    /** Puts a script at the program's path, chooses the menu item and gives the arguments it ran with. */
    private String argumentsOfProgramRunBy(String program, int menu, int item) throws Exception {
        File ran = new File(tmp.getRoot(), "ran");
        // Makes sure a settings file exists when choose builds the frame.
        put(SETTINGS, "Display_text_color=#0000FF");
        // With no arguments, the echo of an empty "$*" still writes a newline, so the file is
        // never left empty once the script has run.
        put(program, "#!/bin/sh", "echo \"$*\" > " + ran);
        choose(menu, item);
        // Polls every 100 ms, up to 100 times (about 10 seconds), and stops as soon as the file
        // has content; if it never appears, readAllBytes throws and the test fails.
        for (int i = 0; i < 100 && ran.length() == 0; i++)
            Thread.sleep(100);
        return new String(Files.readAllBytes(ran.toPath()));
    }

    @Test
    public void pingShowsPingOutput() throws Exception {
        put(SETTINGS, "Website_address_to_ping=localhost", "Packet_size_in_bytes=32",
                "Timeout_in_milliseconds=1000", "Packet_fragmentation=Allowed");
        String text = choose(0, 0);
        assertTrue(text, text.startsWith("Ping results for site [localhost]:\n"));
        // This line comes from the system's real ping, since FAKE_PING is not written in this
        // test.
        assertTrue(text, text.contains("bytes from localhost"));
        assertTrue(text, text.endsWith("\nDone.\n"));
    }

    @Test
    public void pingWithoutWebsiteAsksForIt() throws Exception {
        put(SETTINGS, "Website_address_to_ping=");
        assertEquals("Please set the destination website using the Settings menu\n", choose(0, 0));
    }

    @Test
    public void pingBuildsItsCommandFromTheSettingsOfEachCall() throws Exception {
        put(FAKE_PING, "#!/bin/sh", "echo \"ping.exe $*\"");
        // Keys once loaded stay in the system properties, so the missing ones come first.
        put(SETTINGS, "Website_address_to_ping=myhost", "Packet_fragmentation=No");
        // Size and timeout are missing here, so they read as 0 and no -l or -w flag is added; "No"
        // for fragmentation adds -f.
        assertTrue(choose(0, 0).contains("\nping.exe -f myhost\n"));

        put(SETTINGS, "Website_address_to_ping=myhost", "Packet_size_in_bytes=32",
                "Timeout_in_milliseconds=1000", "Packet_fragmentation=");
        // An empty fragmentation value adds no -f.
        assertTrue(choose(0, 0).contains("\nping.exe -l 32 -w 1000 myhost\n"));

        put(SETTINGS, "Website_address_to_ping=myhost", "Packet_size_in_bytes=0",
                "Timeout_in_milliseconds=0", "Packet_fragmentation=Allowed");
        // Zeros drop both flags and "Allowed" drops -f, so the earlier values do not carry over
        // from the previous call.
        assertTrue(choose(0, 0).contains("\nping.exe myhost\n"));
    }

    @Test
    public void settingsWaitsForTheEditorAndReloadsTheColor() throws Exception {
        put(SETTINGS, "Display_text_color=#0000FF");
        // The editor stub sleeps before rewriting the file, so red only shows if the menu action
        // waits for the editor to exit and then reloads; single quotes stop the shell from reading
        // the backslashes as escapes.
        put(APP + "\\ConfigEditor\\ConfigEditorFREE.exe", "#!/bin/sh", "sleep 1",
                "echo 'Display_text_color=#FF0000' > '" + SETTINGS + "'");
        frame = new mainFrame();
        assertEquals(new Color(0x0000FF), textArea().getForeground());
        choose(0, 1);
        assertEquals(new Color(0xFF0000), textArea().getForeground());
    }

    @Test
    public void settingsReadsTheFileThatTheEditorCreatesWhenNoneWasThereAtStart() throws Exception {
        put(SETTINGS, "Display_text_color=#0000FF");
        // Calling put first records the original state of the file, so the file the editor creates
        // is restored or deleted after the test.
        Files.delete(new File(SETTINGS).toPath());
        put(APP + "\\ConfigEditor\\ConfigEditorFREE.exe", "#!/bin/sh",
                "echo 'Display_text_color=#FF0000' > '" + SETTINGS + "'");
        choose(0, 1);
        assertEquals(new Color(0xFF0000), textArea().getForeground());
    }

    @Test
    public void helpContentsOpensTheHelpPageInTheViewer() throws Exception {
        assertEquals("/U:" + APP + "\\help\\index.html\n",
                argumentsOfProgramRunBy(APP + "\\InfoBrowser\\InfoBrowser.exe", 1, 0));
    }

    @Test
    public void checkForUpdatesStartsTheUpdater() throws Exception {
        // The updater gets no arguments, so only the echo's newline is recorded.
        assertEquals("\n", argumentsOfProgramRunBy(APP + "\\PADUpdaterFREE.exe", 1, 1));
    }
}
