package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.sql.Statement;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The loose files joined to the windows that open them. Needs a display.
 */
class LooseFilesTest extends ProgramDatabaseTest {

    private static JButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton && text.equals(((JButton) c).getText())) {
                return (JButton) c;
            }
            if (c instanceof Container) {
                JButton found = button((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void theProductDialogsInfoButtonShowsTheScannedItemsDescription() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Product (Code, Name, SalePrice, Description) VALUES ('5900001', 'Woda', 2.50, E'Woda mineralna\\nniegazowana')");
        }
        ReceiptResult dialog = new ReceiptResult(null);
        try {
            JButton info = button(dialog.getContentPane(), "Info");
            assertNotNull(info);
            // nothing scanned: the details stay as they were
            info.doClick();
            assertEquals(0, dialog.detailsContainer.getComponentCount());

            new ScanTextRunnable(dialog, "5900001").run();
            info.doClick();
            assertEquals(dialog.infoPanel, dialog.detailsContainer.getComponent(0));
            assertEquals("Woda mineralna\n\rniegazowana\n\r\n\r\n\r", dialog.infoTextArea.getText());
        } finally {
            dialog.dispose();
        }
    }
}
