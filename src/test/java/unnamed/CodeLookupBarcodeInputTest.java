package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A code from the barcode reader in the cashier's sale window goes through its barcode input
 * handler: the product of a barcode goes on the receipt, a barcode whose multiplier is 0 is
 * refused, and text after '#' starts the next receipt under that name. Needs PostgreSQL on
 * localhost:5432 (user and password postgres) and a display.
 */
class CodeLookupBarcodeInputTest extends ProgramDatabaseTest {

    private final List<String> errors = new ArrayList<>();
    private MainAppFrame frame;
    private ProductListModel window;

    @BeforeEach
    void openWindow() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice) values ('1001', 'Chleb', 'szt', 5, 3.50)");
            s.execute("insert into ProductBarcode (Code, ProductCode, Multiplier) values ('5901234123457', '1001', 1), ('5900000000002', '1001', 0)");
        }
        frame = errorFrame(errors);
        window = logInCashier(frame);
    }

    @AfterEach
    void closeWindow() {
        frame.dispose();
    }

    /** The reader hands the code to the window, which takes it on the event thread. */
    private void scan(String code) throws Exception {
        window.notifyBarcode(code);
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void aScannedBarcodePutsItsProductOnTheReceiptAndAZeroMultiplierIsRefused() throws Exception {
        scan("5901234123457");
        assertEquals(1, window.receipt.getLines().size(), errors.toString());
        assertEquals(Amounts.parse("3.50"), window.receipt.getTotal());

        scan("5900000000002");
        assertEquals(1, window.receipt.getLines().size());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).startsWith("Mnoznik"), errors.get(0));

        // a code that no barcode has goes the entry line's way, which reports it
        scan("7777");
        assertEquals(1, window.receipt.getLines().size());
        assertEquals(2, errors.size());
    }

    @Test
    void textAfterHashStartsTheNextReceiptUnderThatName() throws Exception {
        ReceiptEditor first = window.receipt;
        scan("5901234123457#Faktura");

        assertEquals(1, first.getLines().size(), errors.toString());
        assertNotSame(first, window.receipt);
        assertEquals("Faktura", window.receipt.document.getName());
        assertEquals(first, window.lastSnapshot);
    }
}
