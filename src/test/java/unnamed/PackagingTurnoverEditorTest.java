/*
 * Exercises the packaging turnover editor against the test database. A contractor and a product
 * are seeded and the editor is hosted in a PanelHost. The partner button then picks the supplier,
 * and Zapis saves through the action bar. A saved document is read back with
 * StockEditorsTest.read. When a rule refuses it instead, its key stays null and the window records
 * one message.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The packaging turnover (type 1016): made with the supplier chosen from its list, saved through
 * the action bar and read back. Needs PostgreSQL on localhost:5432 and a display (Xvfb).
 */
class PackagingTurnoverEditorTest extends ProgramDatabaseTest {

    /**
     * The extra-argument slot is null here, where the order and invoice editors get an empty
     * array. The ButtonBar wraps the same ActionBar.
     */
    static PackagingTurnoverEditor editor(DocumentView turnover, IssuingEditorsTest.Window window, ActionBar bar) {
        return new PackagingTurnoverEditor(window, null, null, turnover, true, bar, new DocumentState(), new ButtonBar(bar), null, false, null);
    }

    @Test
    void aPackagingTurnoverIsSavedWithTheChosenSupplierAndItsRows() throws Exception {
        IssuingEditorsTest.addContractor("DOS1", "Hurtownia Napojow", 1, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.addProduct("5900009", "0.50", "100");
        DocumentView turnover = new DocumentView(1016, DocumentKind.PRZYJECIE_ZUZYTYCH_OPAKOWAN);
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        PackagingTurnoverEditor editor = editor(turnover, window, bar);
        PanelHost host = new PanelHost(null, editor);
        // Clicking the partner button chooses the seeded contractor as the supplier, as the name
        // read back confirms.
        editor.partnerButton.doClick();
        editor.addItem("5900009", Amounts.of(24));

        bar.perform("Zapis");
        assertEquals(List.of(), window.errors);
        DocumentView read = StockEditorsTest.read(turnover, DocumentKind.PRZYJECIE_ZUZYTYCH_OPAKOWAN);
        assertEquals("Hurtownia Napojow", read.getSupplier().getName());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(24)));
    }

    @Test
    void aSupplierWithBlockedSalesIsRefused() throws Exception {
        // Passing true as the fourth argument seeds the contractor with its sales blocked. The
        // save refuses it with a single message and no key.
        IssuingEditorsTest.addContractor("DOS2", "Zablokowany", 1, true, "ZarejestrowanyJakoCzynny");
        DocumentView turnover = new DocumentView(1016, DocumentKind.PRZYJECIE_ZUZYTYCH_OPAKOWAN);
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        PackagingTurnoverEditor editor = editor(turnover, window, bar);
        PanelHost host = new PanelHost(null, editor);
        editor.partnerButton.doClick();
        bar.perform("Zapis");
        assertNull(turnover.getKey());
        assertEquals(1, window.messages.size());
        host.close();
    }
}
