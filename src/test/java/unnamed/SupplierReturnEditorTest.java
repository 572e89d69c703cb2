/*
 * Every test saves an external delivery to the database first, then opens a return of kind
 * ZWROT_DO_DOSTAWCY that points to it through a link of kind 7. Each test drives the editor in the
 * same order: the editor is built with an ActionBar, wrapped in a PanelHost, loaded with
 * loadFromDocument, and only then given codes with addItem. Saving goes through the bar's "Zapis"
 * action, and errors are collected in the shared window's errors list. The saved return is then
 * read back, or a second editor on the same delivery shows what that delivery has left to return.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The return to a supplier (type 1010) made from a saved external delivery: a scanned code takes
 * the delivery's line and the return is saved with its link to the delivery. Needs PostgreSQL on localhost:5432 and a display (Xvfb).
 */
class SupplierReturnEditorTest extends ProgramDatabaseTest {

    @Test
    void aReturnTakesTheScannedLineOfTheChosenDeliveryAndIsSavedWithItsLink() throws Exception {
        IssuingEditorsTest.addContractor("DOS1", "Hurtownia Napojow", 1, false, "ZarejestrowanyJakoCzynny");
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        DocumentView delivery = new DocumentView(1001, DocumentKind.EXTERNAL_DELIVERY);
        delivery.setNumber("PZ 1/2026");
        delivery.setSupplier(SupplierListPanel.readContractors(ListSorter.getDefault()).get(0));
        DocumentRow line = delivery.getItems().createRow(1001);
        // The product is loaded from the database into the row before the code and quantity are
        // set, so the saved delivery line carries a real product.
        line.getProductRef().loadProduct(AppContext.getConnection(), "5900001");
        line.setCode("5900001");
        line.setQuantity(Amounts.of(3));
        DocumentLoader.save(AppContext.getConnection(), delivery);

        DocumentView ret = new DocumentView(1010, DocumentKind.ZWROT_DO_DOSTAWCY);
        ret.setSupplier(delivery.getSupplier());
        ret.addLink(new DocumentLink(7, delivery.getKey(), delivery.getNumber()));
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        SupplierReturnEditor editor = new SupplierReturnEditor(window, null, null, ret, true, bar, new DocumentState(), new ButtonBar(bar),
                new String[0], false, null);
        PanelHost host = new PanelHost(null, editor);
        // Called before addItem in every test here, so the editor has the linked delivery's lines
        // to match scanned codes against.
        editor.loadFromDocument(false);
        // Returns 2 of the 3 delivered units.
        editor.addItem("5900001", Amounts.of(2));
        // The return's row must remember which delivery row it was taken from, not just the
        // product code.
        assertEquals(line.getRowId(), ret.getItems().getItem(0).getSourceRowId());

        // The bar's "Zapis" action saves the return, as the button would.
        bar.perform("Zapis");
        assertEquals(List.of(), window.errors);
        // Reads the saved return back from the database, so the assertions below check stored
        // values and not the editor's memory.
        DocumentView read = StockEditorsTest.read(ret, DocumentKind.ZWROT_DO_DOSTAWCY);
        assertEquals(delivery.getSupplier().getId(), read.getSupplier().getId());
        assertEquals("5900001", read.getItems().getItem(0).getCode());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(2)));
        assertEquals(delivery.getKey().getId(), read.findLink(7).getKey().getId());
        host.close();
    }

    /** Of a delivery's two lines of one product, a saved return of the first leaves the second whole. */
    @Test
    void aSavedReturnCountsOnlyAgainstTheDeliveryLineItWasTakenFrom() throws Exception {
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        DocumentView delivery = new DocumentView(1001, DocumentKind.EXTERNAL_DELIVERY);
        // Two delivery lines of the same product, with 3 and 5 units. Matching by code alone could
        // not tell them apart.
        for (int quantity : new int[] {3, 5}) {
            DocumentRow line = delivery.getItems().createRow(1001);
            line.getProductRef().loadProduct(AppContext.getConnection(), "5900001");
            line.setCode("5900001");
            line.setQuantity(Amounts.of(quantity));
        }
        DocumentLoader.save(AppContext.getConnection(), delivery);
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        SupplierReturnEditor editor = null;
        // Pass 0 adds 2 units and saves. Pass 1 only opens a fresh editor on the same delivery, so
        // the last editor's originalDelivery reflects the saved return.
        for (int i = 0; i < 2; i++) {
            DocumentView ret = new DocumentView(1010, DocumentKind.ZWROT_DO_DOSTAWCY);
            // Only the delivery's key matters for the link here, so the number is left empty.
            ret.addLink(new DocumentLink(7, delivery.getKey(), ""));
            ActionBar bar = new ActionBar(window);
            editor = new SupplierReturnEditor(window, null, null, ret, true, bar, new DocumentState(), new ButtonBar(bar),
                    new String[0], false, null);
            PanelHost host = new PanelHost(null, editor);
            editor.loadFromDocument(false);
            if (i == 0) {
                editor.addItem("5900001", Amounts.of(2));
                bar.perform("Zapis");
            }
            host.close();
        }
        assertEquals(List.of(), window.errors);
        // The first line had 3 units and 2 were returned, which leaves 3 − 2 = 1. The second line
        // keeps its full 5 because the return was tied to row 0 only.
        assertEquals(0, editor.originalDelivery.getReturnQuantity(0).compareTo(Amounts.of(1)));
        assertEquals(0, editor.originalDelivery.getReturnQuantity(1).compareTo(Amounts.of(5)));
    }

    @Test
    void aCodeThatIsNotOnTheChosenDeliveryIsRefused() throws Exception {
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        // This product exists in the database but is not on the delivery.
        IssuingEditorsTest.addProduct("5900002", "1.50", "10");
        DocumentView delivery = new DocumentView(1001, DocumentKind.EXTERNAL_DELIVERY);
        DocumentRow line = delivery.getItems().createRow(1001);
        line.getProductRef().loadProduct(AppContext.getConnection(), "5900001");
        line.setCode("5900001");
        line.setQuantity(Amounts.of(3));
        DocumentLoader.save(AppContext.getConnection(), delivery);
        DocumentView ret = new DocumentView(1010, DocumentKind.ZWROT_DO_DOSTAWCY);
        ret.addLink(new DocumentLink(7, delivery.getKey(), ""));
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        SupplierReturnEditor editor = new SupplierReturnEditor(window, null, null, ret, true, bar, new DocumentState(), new ButtonBar(bar),
                new String[0], false, null);
        PanelHost host = new PanelHost(null, editor);
        editor.loadFromDocument(false);
        // Scanning a code that is not among the linked delivery's lines must throw
        // DocumentException.
        org.junit.jupiter.api.Assertions.assertThrows(DocumentException.class, () -> editor.addItem("5900002", Amounts.of(1)));
        // The refused scan leaves the return without any line.
        assertEquals(0, ret.getItems().count());
        host.close();
    }

    /** A cashier refused the reading of deliveries keeps the return's lines: the right is asked before they are cleared. */
    @Test
    void aRefusedDeliveryChangeKeepsTheReturnsLines() throws Exception {
        IssuingEditorsTest.addProduct("5900001", "2.50", "10");
        DocumentView delivery = new DocumentView(1001, DocumentKind.EXTERNAL_DELIVERY);
        DocumentRow line = delivery.getItems().createRow(1001);
        line.getProductRef().loadProduct(AppContext.getConnection(), "5900001");
        line.setCode("5900001");
        line.setQuantity(Amounts.of(3));
        DocumentLoader.save(AppContext.getConnection(), delivery);
        DocumentView ret = new DocumentView(1010, DocumentKind.ZWROT_DO_DOSTAWCY);
        ret.addLink(new DocumentLink(7, delivery.getKey(), ""));
        IssuingEditorsTest.Window window = new IssuingEditorsTest.Window();
        ActionBar bar = new ActionBar(window);
        SupplierReturnEditor editor = new SupplierReturnEditor(window, null, null, ret, true, bar, new DocumentState(), new ButtonBar(bar),
                new String[0], false, null);
        PanelHost host = new PanelHost(null, editor);
        editor.loadFromDocument(false);
        editor.addItem("5900001", Amounts.of(2));
        try (java.sql.Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        // Sets the ReadExternalDelivery privilege entry so that importFromDelivery must ask for
        // authorisation.
        AppContext.getConfigStore().setString("Privileges", "ReadExternalDelivery", "1");
        logIn(errorFrame(new java.util.ArrayList<>()));

        // Run on the event thread with invokeLater because the import blocks on dialogs that this
        // test thread answers next.
        javax.swing.SwingUtilities.invokeLater(editor::importFromDelivery);
        // No authorisation is supplied, so the privilege request is refused.
        authorise(null);
        answerQuestion(javax.swing.JOptionPane.OK_OPTION);
        // The empty task waits until the event thread has finished the queued import before the
        // line count is checked.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, ret.getItems().count());
        host.close();
    }
}
