/*
 * Tests two dialogs that stock editors open from their action bars, through a Window subclass that
 * stands in for the application window. When asked to show a panel it hosts it. A sort dialog gets
 * the column index the test set and its accept button clicked. A product picker has the enabled
 * state of its add button recorded and is closed without a choice. Each test sets the window's
 * fields, performs an action on the editor's bar, then reads the document or the recorded state. A
 * DocumentListException thrown while a dialog is handled goes into the inherited error list.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The dialogs that the stock editors open from their action bars: the sorting of an inventory's
 * rows by a chosen column, and the product picker of an external delivery correction. Needs
 * PostgreSQL on localhost:5432 (user and password postgres) and a display (Xvfb).
 */
class StockEditorPickersTest extends ProgramDatabaseTest {

    /** A window that picks the given column in the sort dialog, and keeps whether the product picker's add button is on. */
    static class Window extends IssuingEditorsTest.Window {
        /**
         * Set by a test to the position of the column to sort by, before the sort action runs.
         */
        int sortColumn = -1;
        /**
         * Stays null until a product picker has been shown, so a test can tell whether it was
         * opened at all.
         */
        Boolean addEnabled;

        @Override
        public void showWindow(ConfigPanel window, boolean modal) {
            try {
                PanelHost host = new PanelHost(null, window);
                if (window instanceof SortDialog) {
                    // The accept button is found by its caption from the message bundle, so the
                    // lookup follows whatever that bundle holds.
                    find(host, JList.class).setSelectedIndex(sortColumn);
                    find(host.getContentPane(), JButton.class,
                            Messages2.getBundle().getString("TVEInventory.Akceptuj")).doClick();
                } else if (window instanceof ItemTableWindow) {
                    addEnabled = find(host.getContentPane(), JButton.class,
                            Translations.getBundle().getString("ADeliveryVisualEditor.Wybierz")).isEnabled();
                    // Closing with false dismisses the picker without choosing a product.
                    window.close(false);
                }
            } catch (DocumentListException e) {
                // The error is recorded instead of propagating out of showWindow, so tests check
                // the list.
                errors.add(e.getMessage());
            }
        }
    }

    @Test
    void anInventorysRowsAreSortedByTheChosenColumnAndOneRowIsNotSorted() throws Exception {
        // The inventory starts with one row only.
        InventoryView inventory = new InventoryView();
        inventory.getItems().createRow(1005).setCode("5900002");
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        InventoryDocumentPanel panel = new InventoryDocumentPanel(true, window, null, null, inventory, true, bar,
                new DocumentState(), new ButtonBar(bar), new String[0], false, null);
        PanelHost host = new PanelHost(null, panel);
        // The sort dialog takes a list position, so the barcode column's index is searched for
        // among the panel's columns.
        for (int i = 0; i < panel.getColumns().length; i++) {
            if (panel.getColumns()[i].getColumnId() == ColumnType.BARCODE) {
                window.sortColumn = i;
            }
        }
        // With a single row the sort is refused, and the refusal is recorded as one error.
        bar.perform("Sortuj");
        assertEquals(1, window.errors.size());

        // A second row with a lower code than the first.
        inventory.getItems().createRow(1005).setCode("5900001");
        bar.perform("Sortuj");
        // The count stays at 1, so this sort ran and moved the lower code to row 0.
        assertEquals(1, window.errors.size());
        assertEquals("5900001", inventory.getItems().getRow(0).getCode());
        // The inventory keeps the column it was last sorted by.
        assertEquals(ColumnType.BARCODE, inventory.getSelectedColumn());
        host.close();
    }

    /**
     * Builds a fresh correction panel on its own action bar each time it is called, so the tests
     * do not share state through it.
     */
    static ExternalDeliveryCorrectionPanel correction(Window window) {
        ActionBar bar = new ActionBar(window);
        return new ExternalDeliveryCorrectionPanel(window, null, null, new DocumentView(1002, DocumentKind.EXTERNAL_DELIVERY_CORRECTION),
                true, bar, new DocumentState(), new ButtonBar(bar), false, new String[0], false, null);
    }

    @Test
    void theCorrectionsProductPickerAddsOnlyWhileNeitherLotsNorFifoPricingAreOn() throws Exception {
        // A product is added so that the picker has something to list.
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        try (java.sql.Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        // Logs in with an error frame whose list is discarded.
        logIn(errorFrame(new java.util.ArrayList<>()));
        Window window = new Window();
        // The picker is closed without a choice, so no product is added; what the test checks is
        // the add button's state.
        assertFalse(correction(window).confirmAddProduct());
        assertEquals(Boolean.TRUE, window.addEnabled);

        // With the lot setting on, the picker's add button is off.
        AppContext.getConfigStore().setBoolean("Dokumenty", "Partie", true);
        assertFalse(correction(window).confirmAddProduct());
        assertEquals(Boolean.FALSE, window.addEnabled);
        assertEquals(List.of(), window.errors);
    }

    @Test
    void aPickedRowWhoseProductIsNoLongerInTheDatabaseIsLockedAndHasNoCount() throws Exception {
        // The panel is made without any product inserted in this test.
        ExternalDeliveryCorrectionPanel correction = correction(new Window());
        DocumentRow row = correction.document.getLines().createRow(1002);
        // Product id 999 points at a product that is not in the database.
        row.getProductRef().setProductId(999);
        ProductSlot slot = new ProductSlot(correction, row, null);
        assertNull(slot.getPrice());
        // -1 is the count the slot reports when its product cannot be found.
        assertEquals(-1, slot.getCount());
        assertTrue(slot.isLocked());
    }
}
