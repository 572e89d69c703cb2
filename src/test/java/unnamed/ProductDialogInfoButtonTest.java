/*
 * Checks that the product dialog's Info button changes nothing before a scan, and after one puts
 * the info panel into the details container with the product's description.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.sql.Statement;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The product dialog's info button, which shows the description of the scanned item. Needs a
 * display.
 */
class ProductDialogInfoButtonTest extends ProgramDatabaseTest {

    @Test
    void theProductDialogsInfoButtonShowsTheScannedItemsDescription() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // E'' is PostgreSQL's escape string syntax, so the Java \\n arrives in the description
            // as a real newline.
            s.execute("INSERT INTO Product (Code, Name, SalePrice, Description) VALUES ('5900001', 'Woda', 2.50, E'Woda mineralna\\nniegazowana')");
        }
        // Reads the product just inserted into the program's buffer so the scan can find it.
        loadProducts();
        ReceiptResult dialog = new ReceiptResult(null);
        try {
            JButton info = find(dialog, JButton.class, "Info");
            assertNotNull(info);
            // nothing scanned: the details stay as they were
            info.doClick();
            assertEquals(0, dialog.detailsContainer.getComponentCount());

            new ScanTextRunnable(dialog, "5900001").run();
            info.doClick();
            assertEquals(dialog.infoPanel, dialog.detailsContainer.getComponent(0));
            // The description reads back with its line break as \n\r and three more \n\r pairs at
            // the end.
            assertEquals("Woda mineralna\n\rniegazowana\n\r\n\r\n\r", dialog.infoTextArea.getText());
        } finally {
            dialog.dispose();
        }
    }
}
