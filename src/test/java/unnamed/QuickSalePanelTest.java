/*
 * Checks the path from a waste document's editor to its quick sale panel. First a product and a
 * one-button quick sale section are written to the database and the config store. Then the
 * editor's AddProductFromPanel action runs, and the panel it hands to showWindow is captured
 * instead of being displayed. Clicking that panel's button for the barcode must leave exactly one
 * item of quantity 1 on the document and report no errors.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The quick sale panel that a stock document's editor opens: its keys add their products to the
 * document. Needs PostgreSQL and a display.
 */
class QuickSalePanelTest extends ProgramDatabaseTest {

    /** Keeps the window it is asked to show instead of showing it. */
    static class Window extends IssuingEditorsTest.Window {
        /**
         * Null until an action calls showWindow; the test casts it to the quick sale panel.
         */
        ConfigPanel shown;
        boolean modal;

        @Override
        public void showWindow(ConfigPanel window, boolean modal) {
            shown = window;
            this.modal = modal;
        }
    }

    @Test
    void aKeyOfTheQuickSalePanelsAddsItsProductToTheDocument() throws Exception {
        // The product has to be in the database before the click, since the button is configured
        // only by name and barcode.
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        AppContext.getConfigStore().setString("UiNonFoodProdShcut", "Section_0", "Name: Napoje");
        // findButton later looks the button up by the barcode given in this line.
        AppContext.getConfigStore().setString("UiNonFoodProdShcut", "Section_0_Btn_0", "Name: Woda | Barcode: 5900001");
        DocumentView loss = new DocumentView(1007, DocumentKind.WASTE);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        WasteDocumentEditor editor = IssuingEditorsTest.waste(loss, false, window, bar);
        PanelHost host = new PanelHost(null, editor);

        bar.perform("AddProductFromPanel");
        QuickSalePanel panel = (QuickSalePanel) window.shown;
        assertFalse(window.modal);
        PanelHost panels = new PanelHost(null, panel);
        assertEquals("Panele szybkiej sprzeda\u017cy", panels.getTitle());
        // Relies on the tabbed pane of groups being the first child of the panel's content.
        JTabbedPane groups = (JTabbedPane) ((javax.swing.JPanel) panel.getComponent()).getComponent(0);
        assertEquals("Napoje", groups.getTitleAt(0));
        ((ButtonPanel) groups.getComponentAt(0)).findButton("5900001").doClick();

        assertEquals(List.of(), window.errors);
        assertEquals(1, loss.getItems().size());
        assertEquals("5900001", loss.getItems().getItem(0).getCode());
        assertEquals(0, loss.getItems().getQuantity(0).compareTo(Amounts.of(1)));
        panel.close(false);
        host.close();
    }
}
