/*
 * Saves stock documents through their editors' action bars and reads them back from the database
 * to check what was stored. A Window implementation stands in for the document window. It hosts
 * any panel it is asked to show, selects the first row of a supplier list, and closes the panel
 * accepting it. It answers each confirmation with a settable Answer and records error messages.
 * Helper threads wait for a file chooser, a day picker or a print dialog to appear and act on it
 * on the event thread. Those dialogs hold up the action that opens them, so each helper thread is
 * started before the action and joined after it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's stock-document editors in their windows: a document made in an editor and
 * saved through its action bar is read back from the database. Needs PostgreSQL on localhost:5432
 * (user and password postgres) and a display (Xvfb).
 */
class StockEditorsTest extends ProgramDatabaseTest {

    /** A document window that gives the answer set here to each question and keeps the errors. */
    static class Window implements DocumentEvent {
        /**
         * The answer returned to every confirm call; a test switches it between saves.
         */
        Answer answer = Answer.YES;
        /**
         * Filled by both showError overloads; info and plain messages are dropped.
         */
        final List<String> errors = new ArrayList<>();

        @Override
        public void showView(ConfigPanel view, boolean activate) {
        }

        @Override
        public int getViewCount() {
            // Reports that no views are open.
            return 0;
        }

        @Override
        public void activateView(int index) {
        }

        /** A list is shown and its first row accepted. */
        @Override
        public void showWindow(ConfigPanel window, boolean modal) {
            try {
                new PanelHost(null, window);
                // Selecting row 0 needs at least one row, so a supplier must be in the database
                // before a supplier list opens.
                if (window instanceof SupplierListPanel) {
                    ((SupplierListPanel) window).table.setRowSelectionInterval(0, 0);
                }
                // Closing with true accepts the panel, which for a supplier list takes the
                // selected row.
                window.close(true);
            } catch (DocumentListException e) {
                errors.add(e.getMessage());
            }
        }

        @Override
        public void showError(String title, String message) {
            errors.add(message);
        }

        @Override
        public void showError(String title, String message, Throwable cause) {
            errors.add(message);
        }

        @Override
        public void showInfo(String title, String message) {
        }

        @Override
        public void showMessage(String title, String message) {
        }

        @Override
        public ProgressCounter createProgress(String title, int maximum, boolean indeterminate, boolean showCount,
                boolean cancellable, boolean modal) {
            // A counter that writes to the application's logger, with no window of its own.
            return new ProgressCounter(new LogBridge(AppContext.getLogger()), maximum, cancellable, 0);
        }

        @Override
        public Answer confirm(String title, String question) {
            return answer;
        }
    }

    /**
     * Needs a saved document: the key's id picks the record to read, and the kind tells the loader
     * what to build.
     */
    static DocumentView read(DocumentView saved, DocumentKind kind) throws DocumentException {
        return DocumentLoader.loadDocument(DocumentLoader.readRecord(AppContext.getConnection(), saved.getKey().getId()),
                null, null, null, kind);
    }

    @Test
    void anExternalDeliveryCorrectionIsAcceptedWithItsIssueDateOnlyWhenTheSaveIsConfirmed() throws Exception {
        DocumentView correction = new DocumentView(1001, DocumentKind.EXTERNAL_DELIVERY_CORRECTION);
        correction.setNumber("PZK 3/2026");
        correction.getItems().createRow(1001).setQuantity(Amounts.of(6));
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        ExternalDeliveryCorrectionAcceptationForm form = new ExternalDeliveryCorrectionAcceptationForm(window, null, null,
                correction, true, bar, new DocumentState(), new ButtonBar(bar), null);
        PanelHost host = new PanelHost(null, form);
        CalendarDate issued = CalendarDates.of(2026, 3, 14, 0, 0);
        // The issue date is set in the form before any save.
        form.issueDateSpinner.setDate(issued);

        // With NO as the answer the save is dropped, so the document still has no key.
        window.answer = Answer.NO;
        bar.perform("Zapis");
        assertNull(correction.getKey());

        // With YES it is saved, and its number, quantity of 6 and issue date all come back from
        // the database.
        window.answer = Answer.YES;
        bar.perform("Zapis");
        DocumentView read = read(correction, DocumentKind.EXTERNAL_DELIVERY_CORRECTION);
        assertEquals("PZK 3/2026", read.getNumber());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(6)));
        assertEquals(issued.toDate(), read.getIssueDate().toDate());
        assertEquals(0, window.errors.size());
        host.close();
    }

    @Test
    void anInternalDeliveryIsSavedWithTheChosenSupplierAndItsDatesAndListedBack() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // The only contractor, with a comment, so the supplier list's first row is this one.
            s.execute("INSERT INTO Contractor (Code, Name, TaxId, Comment) VALUES ('MAG2', 'Magazyn centralny', '5260001122', 'Rampa 3')");
        }
        DocumentView delivery = new DocumentView(1004, DocumentKind.INTERNAL_DELIVERY);
        delivery.getItems().createRow(1004).setQuantity(Amounts.of(12));
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        InternalDeliveryEditor editor = new InternalDeliveryEditor(window, null, null, delivery, true, bar, new DocumentState(),
                new ButtonBar(bar), new String[0], false, true, null);
        PanelHost host = new PanelHost(null, editor);
        // The supplier list goes through showWindow, which takes row 0 and accepts it; the comment
        // area then holds the contractor's comment.
        editor.openSupplierList();
        assertEquals("Rampa 3", editor.commentArea.getText());
        CalendarDate delivered = CalendarDates.of(2026, 2, 3, 0, 0);
        editor.deliveryDateField.setDate(delivered);

        bar.perform("Zapis");
        assertEquals(0, window.errors.size(), window.errors.toString());
        // Documents of type 1004 are listed with every other filter left null, and the first one's
        // DocId is loaded.
        ResultCursor list = AppContext.getDatabase().queryDocuments(new int[] {1004}, null, null, null, null, null, null, null, null);
        assertTrue(list.moveNext());
        DocumentView read = DocumentLoader.loadDocument(DocumentLoader.readRecord(AppContext.getConnection(),
                list.current().getIdentifier("DocId").getId()), null, null, null, DocumentKind.INTERNAL_DELIVERY);
        assertEquals("Magazyn centralny", read.getSupplier().getName());
        assertEquals("5260001122", read.getSupplier().getNip());
        assertEquals(delivered.toDate(), read.getDeliveryDate().toDate());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(12)));
        host.close();
    }

    @Test
    void aRowRemovedFromAnInternalDeliveryIsLeftOutOfItsEdiFile() throws Exception {
        // The EDI export is written into the test's directory.
        AppContext.getConfigStore().setString("Dokumenty", "KatalogEDI", dir.toString());
        DocumentView delivery = new DocumentView(1004, DocumentKind.INTERNAL_DELIVERY);
        delivery.setNumber("PW 5/2026");
        String[] codes = {"5900001", "5900002", "5900003"};
        for (String code : codes) {
            DocumentRow row = delivery.getItems().createRow(1004);
            row.setCode(code);
            row.setQuantity(Amounts.of(2));
        }
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        InternalDeliveryEditor editor = new InternalDeliveryEditor(window, null, null, delivery, false, bar, new DocumentState(),
                new ButtonBar(bar), new String[0], false, false, null);
        PanelHost host = new PanelHost(null, editor);
        // Row 1, the second code, is selected for removal.
        editor.tablePanel.getTable().setRowSelectionInterval(1, 1);

        bar.perform("UsunPozycje");
        bar.perform("EdiExport");
        // The export writes one line per remaining row as code;quantity, and names the file after
        // the document number, with its space and slash each turned into an underscore.
        assertEquals(java.util.List.of("5900001;2", "5900003;2"), java.nio.file.Files.readAllLines(dir.resolve("PW_5_2026.edi")));
        host.close();
    }

    /** Chooses the file in the file window that the action opens, once it is shown. */
    static Thread chooseWhenShown(java.io.File file) {
        // Waits for a dialog that holds a file chooser, then selects the file and approves it on
        // the event thread; any exception just ends the thread.
        Thread chooser = new Thread(() -> {
            try {
                javax.swing.JFileChooser files = find(showing(javax.swing.JDialog.class, d -> find(d, javax.swing.JFileChooser.class) != null),
                        javax.swing.JFileChooser.class);
                javax.swing.SwingUtilities.invokeLater(() -> {
                    files.setSelectedFiles(new java.io.File[] {file});
                    files.approveSelection();
                });
            } catch (Exception e) {
                // given up
            }
        });
        // Not a daemon; the test joins it after the action returns.
        chooser.start();
        return chooser;
    }

    @Test
    void aStocktakeTakesTheCountsOfACountFileAndIsSavedWithThem() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('5900001', 'Woda', 2.50)");
        }
        java.nio.file.Path count = dir.resolve("sklep.rem");
        // One line for a product in the database and one for a code that is not.
        java.nio.file.Files.write(count, java.util.List.of("5900001;7", "5999999;1"));
        InventoryView inventory = new InventoryView();
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        InventoryDocumentPanel panel = new InventoryDocumentPanel(true, window, null, null, inventory, true, bar,
                new DocumentState(), new ButtonBar(bar), new String[0], false, null);
        PanelHost host = new PanelHost(null, panel);

        Thread chooser = chooseWhenShown(count.toFile());
        bar.perform("OdczytZPliku");
        // Joined after the action, because the chooser must answer the dialog while the action is
        // still running.
        chooser.join();
        assertEquals(java.util.List.of(), window.errors);
        // Only one row is taken: the unknown code is left out, and no error is recorded.
        assertEquals(1, inventory.getItems().count());
        bar.perform("Zapis");
        DocumentView read = read(inventory, DocumentKind.INVENTORY);
        assertEquals("5900001", read.getItems().getRow(0).getCode());
        assertEquals(0, read.getItems().getQuantity(0).compareTo(Amounts.of(7)));
        host.close();
    }

    @Test
    void anInternalDeliveryIssuedInTheClosedPeriodIsNotSaved() throws Exception {
        // The closed period ends at the end of January, so an issue date within it is refused.
        AppContext.getConfigStore().setString("Dokumenty", "KoniecOkresuZamknietego", "2026-01-31");
        DocumentView delivery = new DocumentView(1004, DocumentKind.INTERNAL_DELIVERY);
        Window window = new Window();
        ActionBar bar = new ActionBar(window);
        InternalDeliveryEditor editor = new InternalDeliveryEditor(window, null, null, delivery, true, bar, new DocumentState(),
                new ButtonBar(bar), new String[0], false, true, null);
        PanelHost host = new PanelHost(null, editor);
        editor.issueDateField.setDate(CalendarDates.of(2026, 1, 15, 0, 0));

        bar.perform("Zapis");
        // The refused save leaves the document without a key and records one error.
        assertNull(delivery.getKey());
        assertEquals(1, window.errors.size());
        editor.issueDateField.setDate(CalendarDates.of(2026, 2, 1, 0, 0));
        bar.perform("Zapis");
        // Moved past the closed period, the document saves, and its issue date reads back in month
        // 2.
        assertEquals(2, read(delivery, DocumentKind.INTERNAL_DELIVERY).getIssueDate().getMonth());
        host.close();
    }

    /** Takes the day in the day picker that the action opens beside the host, once it is shown. */
    static Thread pickWhenShown(PanelHost host, java.util.Date day) {
        Thread picker = new Thread(() -> {
            try {
                // The day picker is found as a window other than the host that has an OK button;
                // its spinner is set and OK clicked on the event thread.
                java.awt.Window days = showing(java.awt.Window.class, w -> w != host && find(w, javax.swing.JButton.class, "OK") != null);
                javax.swing.SwingUtilities.invokeLater(() -> {
                    find(days, javax.swing.JSpinner.class).setValue(day);
                    find(days, javax.swing.JButton.class, "OK").doClick();
                });
            } catch (Exception e) {
                // given up
            }
        });
        picker.start();
        return picker;
    }

    @Test
    void theBarOfAnInternalDeliveryOfTheMenuPicksItsDatesPrintsAndCancelsIt() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        MainAppFrame frame = new MainAppFrame("test");
        logIn(frame);
        BackOfficeMenuTest.RecordingMenuFrame window = new BackOfficeMenuTest.RecordingMenuFrame();
        MiniMarketActions.buildActionMap(window).perform(MenuAction.NewInternalDelivery.toString().toLowerCase());
        InternalDeliveryEditor editor = (InternalDeliveryEditor) window.shown.get(0);
        PanelHost host = new PanelHost(null, editor);
        // The host is opened so that the picker windows open beside it and isShowing can be
        // checked at the end.
        host.open();
        java.util.Date issued = CalendarDates.of(2026, 2, 3, 0, 0).toDate();
        java.util.Date delivered = CalendarDates.of(2026, 2, 5, 0, 0).toDate();

        // Each picker thread is started before its action, which waits for the picker's window to
        // close.
        Thread picker = pickWhenShown(host, issued);
        editor.toolbar.perform("DataWystawienia");
        picker.join();
        picker = pickWhenShown(host, delivered);
        editor.toolbar.perform("DataDostawy");
        picker.join();
        assertEquals(issued, editor.issueDateField.getDate().toDate());
        assertEquals(delivered, editor.deliveryDateField.getDate().toDate());
        // The rows go to the system's print dialog (or its word that there is no printer), closed here.
        Thread printer = new Thread(() -> {
            try {
                // The first dialog other than the host that has any button; its last button is
                // clicked to close it.
                javax.swing.JDialog print = showing(javax.swing.JDialog.class, d -> d != host && find(d, javax.swing.JButton.class) != null);
                List<javax.swing.JButton> buttons = findAll(print, javax.swing.JButton.class);
                javax.swing.SwingUtilities.invokeLater(() -> buttons.get(buttons.size() - 1).doClick());
            } catch (Exception e) {
                // given up
            }
        });
        printer.start();
        editor.toolbar.perform("Wydruk");
        printer.join();
        // Printing leaves the editor open.
        assertTrue(host.isShowing());
        // Cancelling closes the editor's host window.
        editor.toolbar.perform("Anuluj");
        assertTrue(!host.isShowing());
        assertEquals(List.of(), window.errors);
        window.dispose();
        frame.dispose();
    }
}
