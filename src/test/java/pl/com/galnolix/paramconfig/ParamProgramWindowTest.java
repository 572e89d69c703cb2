/*
 * Builds the parameter window over a two-line configuration in a temporary folder, types that
 * folder as the working directory and clicks two of the window's three extra buttons on the event
 * thread. It then checks that no configuration window stayed open and that the folder reached the
 * file.
 */
package pl.com.galnolix.paramconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static unnamed.ProgramDatabaseTest.findAll;

import java.awt.EventQueue;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ConfigWindow;
import unnamed.ExtraComponent;

/**
 * The parameter program's window as the program opens it after the login, over the program's
 * configuration. Needs a display (Xvfb).
 */
class ParamProgramWindowTest {

    @TempDir
    Path dir;

    /**
     * Every window is disposed after each test so that one left open here cannot be found by a
     * later GUI test.
     */
    @AfterEach
    void closeWindows() {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    @Test
    void theWindowSavesItsParametersAndRefusesTheProfileWithoutTheRight() throws Exception {
        Path file = dir.resolve("pcpos7.conf");
        Files.writeString(file, "[LocalResources]\nEventLogFile=pos.log\n");
        EventQueue.invokeAndWait(() -> {
            TCfMain main = new TCfMain(null, new ConfigParams(file.toString(), false));
            List<ExtraComponent> buttons = findAll(main.getContentPane(), ExtraComponent.class);
            // The clicks below pick buttons by index, so they depend on exactly this count and
            // this order.
            assertEquals(3, buttons.size());

            main.workingDirField.setText(dir.toString());
            buttons.get(1).doClick();

            // no operator has logged in, so the right ProfilKasa cannot be granted
            buttons.get(0).doClick();
            for (Window window : Window.getWindows()) {
                assertFalse(window instanceof ConfigWindow && window.isShowing());
            }
        });
        // A new ConfigParams over the same path reads the file again, so this checks what the
        // window wrote rather than what it holds.
        assertEquals(dir.toString(), new ConfigParams(file.toString(), false).getString("LocalResources", "WorkingDir"));
    }
}
