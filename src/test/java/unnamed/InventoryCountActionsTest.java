/*
 * Drives the inventory panel's actions directly. ApplyQuantityAction copies the shared quantity
 * input from AppContext into the selected row, and the bar's "ZapisDoPliku" action writes the
 * count to panel.directory. The quantity input is global to AppContext, so resetScale sets it back
 * to zero after each test to keep later tests from seeing a leftover weight.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The inventory panel's scale button: the weight goes to the selected row, checked against the
 * largest quantity first; a count file that cannot be written is reported. Needs PostgreSQL on
 * localhost:5432 (user and password postgres).
 */
class InventoryCountActionsTest extends ProgramDatabaseTest {

    @AfterEach
    void resetScale() {
        AppContext.getQuantityInput().setValue(Amounts.ZERO);
    }

    @Test
    void theScaleWeightGoesToTheSelectedRowUnlessItIsAboveTheLargestQuantity() throws Exception {
        InventoryView inventory = new InventoryView();
        inventory.getItems().createRow(1005);
        InventoryDocumentPanel panel = new InventoryDocumentPanel(true, null, null, null, inventory, true, null,
                new DocumentState(), null, new String[0], false, null);
        // The action writes to the selected row, so row 0 is selected first.
        panel.tablePanel.getTable().setRowSelectionInterval(0, 0);

        AppContext.getQuantityInput().setValue(Amounts.of(3));
        // No event is needed, so perform gets null.
        new ApplyQuantityAction(panel).perform(null);
        assertEquals(0, inventory.getItems().getItem(0).getQuantity().compareTo(Amounts.of(3)));

        AppContext.getQuantityInput().setValue(Amounts.of(10000));
        // 10000 is above the largest allowed quantity. The action throws NumberFormatException,
        // and the row keeps its earlier value of 3.
        assertThrows(NumberFormatException.class, () -> new ApplyQuantityAction(panel).perform(null));
        assertEquals(0, inventory.getItems().getItem(0).getQuantity().compareTo(Amounts.of(3)));
    }

    @Test
    void aCountFileThatCannotBeWrittenIsReportedAndItsProgressClosed() throws Exception {
        List<String> closed = new ArrayList<>();
        // A window whose progress counters record their title when they finish, so the test can
        // see that the save's progress was closed.
        StockEditorsTest.Window window = new StockEditorsTest.Window() {
            @Override
            public ProgressCounter createProgress(String title, int maximum, boolean indeterminate, boolean showCount,
                    boolean cancellable, boolean modal) {
                return new ProgressCounter(new LogBridge(AppContext.getLogger()), maximum, cancellable, 0) {
                    @Override
                    public void onDone() {
                        // The title is recorded before super.onDone so the counter's own closing
                        // still runs.
                        closed.add(title);
                        super.onDone();
                    }
                };
            }
        };
        ActionBar bar = new ActionBar(window);
        InventoryDocumentPanel panel = new InventoryDocumentPanel(true, window, null, null, new InventoryView(), true, bar,
                new DocumentState(), new ButtonBar(bar), new String[0], false, null);
        PanelHost host = new PanelHost(null, panel);
        // Points the save at a folder that is never created, so writing the count file fails.
        panel.directory = dir.resolve("missing").toString();

        bar.perform("ZapisDoPliku");
        host.close();
        // Exactly one error is reported: the translated text under the "could not save inventory
        // to file" key.
        assertEquals(List.of(Translations.get().getString("TVEInventory.Nie_udalo_sie_zapisac_remanentu_do_pliku")), window.errors);
        // The progress titled with the save-to-file text was closed once, even though the write
        // failed.
        assertEquals(List.of(Translations.get().getString("TVEInventory.Zapis_do_pliku")), closed);
    }
}
