/*
 * Inserts products whose codes need prompts and logs an operator in on a MainAppFrame whose error
 * and message boxes are replaced by lists. It then attaches the cashier's full view, so the first
 * workspace tab is the sale window. Each test enters a code without waiting, finds the prompt that
 * opens with showing, answers it on the event thread, and counts the receipt's lines once no
 * dialog shows. lines waits until every dialog is gone, so it has to come after the answers. Later
 * tests also cover the product list's columns, its search page, lot selection, a supervisor's
 * authorisation and the product card.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ViewMode;

/**
 * The prompts of the sale window: a code entered on the entry line asks what its product needs
 * before the line goes on the receipt (which of the products sharing the code, the quantity of a
 * unit other than pieces, the price of an open-price product). Needs PostgreSQL on localhost:5432
 * (user and password postgres) and a display.
 */
class SalePromptsTest extends ProgramDatabaseTest {

    /**
     * Error titles and messages in the order they arrive; tests count them to tell a refused entry
     * from a quiet one.
     */
    private final List<String> errors = new ArrayList<>();
    /**
     * Filled by showMessage, where the product card ends up.
     */
    private final List<String> messages = new ArrayList<>();
    private MainAppFrame frame;
    private ProductListModel window;

    @BeforeEach
    void openWindow() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // 3001 is sold by the metre, 4001 is open-priced at 0 and 4002 is closed-priced at 0.
            s.execute("insert into Product (Code, Name, Unit, SalePrice, OpenPrice) values "
                    + "('2001', 'Jabłka', 'szt', 2.00, false), ('2002', 'Gruszki', 'szt', 3.00, false), "
                    + "('3001', 'Kabel', 'm', 1.50, false), ('4001', 'Usługa', 'szt', 0, true), ('4002', 'Gratis', 'szt', 0, false)");
            // Maps barcode 2001 onto product 2002, so the code 2001 now matches both Jabłka and
            // Gruszki.
            s.execute("insert into ProductBarcode (Code, ProductCode) values ('2001', '2002')");
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        // The overrides record what would be shown, so no modal error or message box blocks a
        // test.
        frame = new MainAppFrame("test") {
            @Override
            public void showError(String title, String message, Throwable cause) {
                errors.add(title + " " + message);
            }

            @Override
            public void showError(String title, String message) {
                errors.add(title + " " + message);
            }

            @Override
            public void showMessage(String title, String message) {
                messages.add(title + ": " + message);
            }
        };
        logIn(frame);
        // The cashier's full view puts the sale window first among the workspace tabs, which the
        // cast below depends on.
        new MainFrameController(frame).attach(AppContext.getSession().getOperator(), ViewMode.CASHIER_FULL);
        window = (ProductListModel) frame.workspace.getTabs()[0];
    }

    @AfterEach
    void closeWindow() {
        frame.dispose();
    }

    /** Types the code and presses Enter; the prompts it opens wait for answer. */
    private void enter(String code) throws Exception {
        // invokeLater rather than invokeAndWait: the Enter action may open a modal prompt, which
        // would hold the test thread until someone answered it.
        SwingUtilities.invokeLater(() -> {
            window.inputPanel.getValueField().setText(code);
            // postActionEvent fires the field's action listeners as Enter would.
            window.inputPanel.getValueField().postActionEvent();
        });
    }

    /** Types the text into the prompt's field and answers OK (or Cancel), then waits for the window. */
    private void answer(PromptDialog dialog, String text, boolean ok) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (text != null) {
                // The first text field found in the prompt's content pane takes the answer; a null
                // text leaves the field as it is.
                find(dialog.getContentPane(), JTextField.class).setText(text);
            }
            // true closes the prompt as OK, false as Cancel.
            dialog.close(ok);
        });
        // An empty task flushes the event queue, so work queued by the close has run before the
        // test goes on.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The count of the receipt's lines, once the entry's prompts are answered and the entry is done. */
    private int lines() throws Exception {
        // Waits until no JDialog shows, then flushes the queue twice, so the entry that resumed
        // after its last prompt, and anything it queued in turn, finish before the table is read.
        await(() -> java.util.Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof javax.swing.JDialog && w.isShowing()));
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        return window.linesTable.getTable().getRowCount();
    }

    @Test
    void aCodeSharedByTwoProductsOffersTheChoiceAndTheOnePickedIsSold() throws Exception {
        enter("2001");
        // The shared code 2001 opens an ItemsChooser rather than a plain prompt.
        PromptDialog choice = showing(PromptDialog.class);
        assertTrue(choice instanceof ItemsChooser);
        // Index 1 picks the second product listed, which the assertion below expects to be
        // Gruszki.
        SwingUtilities.invokeAndWait(() -> find(choice.getContentPane(), JList.class).setSelectedIndex(1));
        answer(choice, null, true);

        assertEquals(1, lines(), errors.toString());
        assertEquals("Gruszki", window.linesTable.getTable().getValueAt(0, 0));
    }

    @Test
    void aUnitOtherThanPiecesAsksItsQuantity() throws Exception {
        enter("3001");
        PromptDialog quantity = showing(PromptDialog.class);
        // a negative quantity does not close the prompt
        answer(quantity, "-2", true);
        // The refused answer keeps the same dialog open, so it takes the next answer.
        assertTrue(quantity.isShowing());
        answer(quantity, "3", true);

        assertEquals(1, lines(), errors.toString());
        // 3 metres at 1.50 make 4.50.
        assertEquals(Amounts.parse("4.50"), window.receipt.getTotal());
    }

    @Test
    void anOpenPriceProductWithoutAPriceAsksItsPrice() throws Exception {
        enter("4001");
        // 4001 is open-priced with a stored price of 0, so the typed 12.50 becomes the line's
        // price and the total.
        answer(showing(PromptDialog.class), "12.50", true);

        assertEquals(1, lines(), errors.toString());
        assertEquals(Amounts.parse("12.50"), window.receipt.getTotal());
    }

    @Test
    void aClosedPriceOfZeroIsRefusedWithoutAPrompt() throws Exception {
        // 4002 also costs 0 but is not open-priced: no prompt opens, one error is shown and
        // nothing is sold.
        enter("4002");

        assertEquals(0, lines());
        assertEquals(1, errors.size());
    }

    @Test
    void aCancelledPromptPutsNoLineOnTheReceipt() throws Exception {
        // One cancelled prompt of each kind (the chooser for 2001, the quantity for 3001, the
        // price for 4001), and each cancellation adds one error.
        enter("2001");
        answer(showing(PromptDialog.class), null, false);
        enter("3001");
        answer(showing(PromptDialog.class), null, false);
        enter("4001");
        answer(showing(PromptDialog.class), null, false);

        assertEquals(0, lines());
        assertEquals(3, errors.size(), errors.toString());
    }

    @Test
    void aTypedPriceAboveTheHighestAllowedIsRefused() throws Exception {
        // With MaxItemPrice at 100, the typed 120 gets past the prompt, but the line is refused
        // with one error.
        AppContext.getConfigStore().setString("Receipt", "MaxItemPrice", "100");
        enter("4001");
        answer(showing(PromptDialog.class), "120", true);

        assertEquals(0, lines());
        assertEquals(1, errors.size(), errors.toString());
    }

    private Object cell(javax.swing.JTable table, int row, int column) {
        return table.getValueAt(row, column);
    }

    @Test
    void theProductListShowsTheConfiguredColumnsAndItsPickGoesOnTheReceipt() throws Exception {
        javax.swing.JTable table = window.productList.getTable();
        // The default layout shows three columns, the first headed Nazwa, with a row for each of
        // the five products.
        assertEquals("Nazwa", table.getColumnName(0));
        assertEquals(3, table.getColumnCount());
        assertEquals(5, table.getRowCount());

        // the fast filter looks in the column searched by (the first), the pick's Enter sells it
        SwingUtilities.invokeAndWait(() -> ((JTextField) window.listView.getFocusComponent()).setText("gru"));
        // gru matches only Gruszki, whose price cell reads 3.00 as text.
        assertEquals(1, table.getRowCount());
        assertEquals("Gruszki", cell(table, 0, 0));
        assertEquals("3.00", cell(table, 0, 1));
        // sellSelected sells the filtered list's selected row and runs on the event thread.
        SwingUtilities.invokeAndWait(window.listView::sellSelected);
        assertEquals(1, lines(), errors.toString());
        assertEquals(Amounts.parse("3.00"), window.receipt.getTotal());
    }

    @Test
    void aSavedLayoutGivesTheColumnsAndALegacyNameIsRewritten() throws Exception {
        // Each saved entry reads column/width/header; Kod and Nazwa are names the panel rewrites,
        // and Stan names a column the products do not have.
        AppContext.getConfigStore().setStrings("UiNonFood", "ColumnsSale", new String[] {"Kod/90/Kod", "Nazwa/200/Towar", "Stan/50/Stan"});
        // A fresh panel reads the layout just saved, and reload then refresh fill its table.
        ProductListPanel list = new ProductListPanel(window);
        list.reload();
        list.refresh();

        // Stock is not among the columns that the products give, and is dropped
        assertEquals(2, list.getTable().getColumnCount());
        assertEquals("Kod", list.getTable().getColumnName(0));
        assertEquals("Towar", list.getTable().getColumnName(1));
        // The first column's internal name becomes Barcode while its header stays Kod.
        assertEquals("Barcode", list.getColumnNames()[0]);
        // The rewritten names are saved back to the config store, with width and header kept.
        String[] saved = AppContext.getConfigStore().getStrings("UiNonFood", "ColumnsSale");
        assertEquals("Barcode/90/Kod", saved[0]);
        assertEquals("Name/200/Towar", saved[1]);
    }

    @Test
    void theSearchPageFiltersTheListByItsTextInTheColumnsChosen() throws Exception {
        // Queued, so the test thread stays free to find the search page with showing.
        SwingUtilities.invokeLater(() -> new ProductListFilterAction(window).actionPerformed(null));
        PanelHost host = showing(PanelHost.class);
        SwingUtilities.invokeAndWait(() -> {
            // The page's first text field takes the search text.
            find(host.getContentPanel(), JTextField.class).setText("200");
            // the page's buttons lie under its fields and keypad, OK first
            find(host.getContentPanel().getComponent(2), ToolbarButton.class).doClick();
        });
        // Flushes the queue so the filter set by OK is applied before the rows are counted.
        SwingUtilities.invokeAndWait(() -> { });
        // no column chosen: the text is looked for nowhere
        assertEquals(0, window.productList.getTable().getRowCount());

        // A filter set directly takes effect only after refresh, which runs on the event thread.
        window.productList.setFilter(new ListListener("200", new String[] {"Indeks", "Barcode"}));
        SwingUtilities.invokeAndWait(window.productList::refresh);
        assertEquals(2, window.productList.getTable().getRowCount());
    }

    @Test
    void aLotTrackedProductsLotsArePickedFromTheLotTableWhenTheCashierAsks() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // 5001 is lot tracked, with lot L1 holding 2 and L2 holding 5; it is added after
            // setup, so loadProducts runs again.
            s.execute("insert into Product (Code, Name, Unit, SalePrice, LotTracked) values ('5001', 'Mąka', 'szt', 4.00, true)");
            s.execute("insert into ProductLot (ProductId, Number, Quantity) select ProductId, 'L1', 2 from Product where Code = '5001'");
            s.execute("insert into ProductLot (ProductId, Number, Quantity) select ProductId, 'L2', 5 from Product where Code = '5001'");
        }
        loadProducts();
        // The new receipt is opened after the lot mode is set to AUTO.
        AppContext.getConfiguration().setString("Receipt", "LotSelectMode", "AUTO");
        window.newDocument(DocumentMode.RECEIPT, "Paragon");

        // The quantity is set before the code is entered, so the sale of 5001 asks for 4.
        window.setQuantity(Amounts.of(4), false);
        enter("5001");
        // A yes/no question comes before the lot table, and answering yes opens the table.
        answerQuestion(javax.swing.JOptionPane.YES_OPTION);
        PromptDialog lots = showing(PromptDialog.class);
        assertTrue(lots instanceof InventoryRowsFetcher);
        // the quantity spread over the lots in turn: two of the first, two of the second
        javax.swing.JTable table = find(lots.getContentPane(), javax.swing.JTable.class);
        assertEquals("2", table.getValueAt(0, 2));
        assertEquals("2", table.getValueAt(1, 2));
        answer(lots, null, true);

        assertEquals(1, lines(), errors.toString());
        // 4 at 4.00 make 16.00.
        assertEquals(Amounts.parse("16.00"), window.receipt.getTotal());

        // a lot table that is not confirmed puts no line on the receipt
        window.setQuantity(Amounts.of(1), false);
        enter("5001");
        answerQuestion(javax.swing.JOptionPane.YES_OPTION);
        answer(showing(PromptDialog.class), null, false);
        // Still one line, from the first sale; the unconfirmed lot table adds the one error.
        assertEquals(1, lines());
        assertEquals(1, errors.size(), errors.toString());
    }

    @Test
    void aPriceThatTheCashiersRoleMayNotGiveTakesASupervisorsCode() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // A second operator at role level 1, whose login authorise gives below.
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('ewa', 'Ewa Kierownik', 'x', 1)");
        }
        // Price change now needs the supervisor role, so the cashier's typed price waits for an
        // authorisation.
        AppContext.getAuthorizationManager().setRequiredRole(pl.com.galnolix.pcpos7.application.main.PermissionKeys.PRICE_CHANGE,
                pl.com.galnolix.pcpos7.application.main.PrivilegeController.supervisorRole);

        enter("4001");
        answer(showing(PromptDialog.class), "5.00", true);
        // With ewa's code the price is taken and the line is sold at 5.00.
        authorise("ewa");
        assertEquals(1, lines(), errors.toString());
        assertEquals(Amounts.parse("5.00"), window.receipt.getTotal());

        // without the code the price is not taken and the line is refused
        enter("4001");
        answer(showing(PromptDialog.class), "6.00", true);
        authorise(null);
        // the cashier is told that the authorisation was not given
        answerQuestion(javax.swing.JOptionPane.OK_OPTION);
        // The 6.00 line is refused: the receipt keeps its one line and one error is added.
        assertEquals(1, lines());
        assertEquals(1, errors.size(), errors.toString());
    }

    @Test
    void theProductPickedOnTheListShowsItsCardAndNonePickedIsReported() throws Exception {
        // Filtering on kab leaves only Kabel, which the info action then reads as the picked
        // product.
        SwingUtilities.invokeAndWait(() -> ((JTextField) window.listView.getFocusComponent()).setText("kab"));
        new ProductInfoAction(window).actionPerformed(null);
        assertEquals(1, messages.size());
        // The card arrives as a message titled with the product name and holding its code and
        // price.
        assertTrue(messages.get(0).startsWith("Kabel: "), messages.get(0));
        assertTrue(messages.get(0).contains("3001") && messages.get(0).contains("1.50"), messages.get(0));

        SwingUtilities.invokeAndWait(() -> window.productList.getTable().clearSelection());
        new ProductInfoAction(window).actionPerformed(null);
        // With no row selected, the action adds an error and no second message.
        assertEquals(1, messages.size());
        assertEquals(1, errors.size());
    }
}
