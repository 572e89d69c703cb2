/*
 * Drives the sale window's button actions end to end after a cashier login, against a database
 * seeded with two products: Chleb (code 1001, 3.50 a piece) and Ser (code 1002, 40.00 a kilogram).
 * Each test types into the window's entry line, calls an action's actionPerformed or
 * ButtonActionHandler.handleButton, and then checks the receipt's lines and total, rows read back
 * with SQL, or the table of a window the action opened. The frame is subclassed so that the four
 * message methods record their text in the shown list instead of opening a dialog, and every
 * yes/no question returns the answer field, which a test may switch between calls. Actions that
 * open a prompt or panel run through invokeLater or on a separate thread, and the test thread
 * fills and closes that window with showing, find and await. logIn runs before each test and
 * closeFrame after it, so every test starts from a fresh frame, window and empty scale.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppServices;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * The sale window's button actions, on the desktop that a cashier's login builds. Needs
 * PostgreSQL on localhost:5432 (user and password postgres) and a display.
 */
class SaleButtonsTest extends ProgramDatabaseTest {

    /**
     * Texts from the four overridden message methods, in the order they were shown. Tests check
     * its size or its exact contents, and many asserts pass shown.toString() as the failure
     * message so that a failed check prints whatever the program reported.
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * The reply to every ask call. JUnit Jupiter creates a new instance for each test method by
     * default, so each test starts at YES; tests set NO to take the path where the action is
     * declined.
     */
    private Answer answer = Answer.YES;
    /**
     * The frame the login builds on. closeFrame disposes it after each test, and the fiscal
     * reports test reads the windows it owns.
     */
    private MainAppFrame frame;
    /**
     * The sale window every action is built with. Its receipt field is replaced when a new receipt
     * starts, so tests read window.receipt again after such an action and keep a reference only to
     * compare old with new.
     */
    private ReceiptScreen window;

    /**
     * The products are inserted before the login. The tests that insert a product after it (2001,
     * 5001, 5002) call loadProducts before selling it.
     */
    @BeforeEach
    void logIn() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Both products have VatRate 5. These two prices drive every total checked below: for
            // example, two Chleb lines give 2 × 3.50 = 7.00, and Ser at 1 kg gives 40.00.
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice) values ('1001', 'Chleb', 'szt', 5, 3.50), ('1002', 'Ser', 'kg', 5, 40.00)");
        }
        // The overrides keep the actions from opening modal message boxes, which would stop the
        // test thread until someone closed them.
        frame = new MainAppFrame("test") {
            // The title is dropped in all four message overrides; only the message text is
            // recorded, so tests compare message texts only.
            @Override
            public void showMessage(String title, String message) {
                shown.add(message);
            }

            @Override
            public void showError(String title, String message) {
                shown.add(message);
            }

            @Override
            public void showInfo(String title, String message) {
                shown.add(message);
            }

            @Override
            public void showWarning(String title, String message) {
                shown.add(message);
            }

            // The answer field is read at the moment of the call, so a test can change it between
            // two actions and each action gets the value current then.
            @Override
            public Answer ask(String title, String message) {
                return answer;
            }
        };
        // The cashier logged in here is the operator recorded on saved documents, which the
        // save-buttons test checks by login.
        window = logInCashier(frame);
    }

    @AfterEach
    void closeFrame() {
        // Window.dispose also disposes the windows the frame owns, so a dialog left open by a test
        // does not outlive it.
        frame.dispose();
        // the scale stays the program's: a weight left on it would weigh the next test's lines
        AppContext.getScale().setWeight(null);
    }

    /**
     * Replaces the entry line's whole text, as if the cashier had typed it. An empty string leaves
     * the line empty, which the amount-taking actions treat as no amount.
     */
    private void type(String text) {
        window.inputPanel.getInputField().setText(text);
    }

    /** The code goes on the receipt with the add-by-barcode button. */
    private void sell(String code) {
        // The sold line takes whatever an earlier action left pending (quantity, price, value,
        // weight, discount or return mode). With nothing pending it is one unit at the product's
        // sale price.
        type(code);
        // The event passed is null; the action takes the code from the entry line, not from the
        // event.
        new AddItemByBarcodeAction(window).actionPerformed(null);
    }

    /**
     * Counts all SafeOperation rows, including desk cash in and out (see cashPaidIntoAndOut).
     * Tests use it to check whether a declined or accepted action wrote a row.
     */
    private int safeOperations() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement();
                ResultSet rs = s.executeQuery("select count(*) from SafeOperation")) {
            // count(*) always returns exactly one row, so the result of next() is not checked.
            rs.next();
            return rs.getInt(1);
        }
    }

    /** The printer test button tells that the configured fiscal printer has no driver, or does not answer. */
    @Test
    void theProgramTestButtonTellsWhyThePrinterDoesNotAnswer() throws Exception {
        // The handler is given the button code as a string and an event whose source is a JButton,
        // the same shape the window's buttons send.
        javax.swing.JButton button = new javax.swing.JButton("Test");
        java.awt.event.ActionEvent press = new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, "");
        // With the configuration the login leaves, the test button reports on the spoof fiscal
        // printer, whose class name the first message contains.
        new ButtonActionHandler(window, null).handleButton(SpecBtn.SpecBtn_ProgramTesting.toString(), new String[0], press);
        assertTrue(shown.get(0).contains("SpoofFiscalPrinter"), shown.toString());

        // Switching the primary printer to an Ethernet UPOS driver makes the second press try a
        // connection, and its message names the address it could not reach.
        AppContext.getConfiguration().setString("FiscalPrinter", "PrimaryPrinter", "UposFPT88FVA");
        AppContext.getConfiguration().setString("PrimaryFiscalPrinterParams", "ConnectionType", "Ethernet");
        // port 1 listens nowhere here; a closed ephemeral port could meet a connection to itself
        AppContext.getConfiguration().setString("PrimaryFiscalPrinterParams", "Port", "localhost:1");
        new ButtonActionHandler(window, null).handleButton(SpecBtn.SpecBtn_ProgramTesting.toString(), new String[0], press);
        // Index 1, because the first press's message is still at index 0 of shown.
        assertTrue(shown.get(1).contains("localhost:1"), shown.toString());
    }

    /** A receipt button's LockSession code (ShowDocumentAction) opens the document that the window links to: the receipt saved last. */
    @Test
    void theReceiptButtonsShowDocumentOpensTheLinesOfTheReceiptSavedLast() throws Exception {
        javax.swing.JButton button = new javax.swing.JButton("Dokument");
        java.awt.event.ActionEvent press = new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, "");
        // Before any receipt is saved, the window links no document. The button shows only the
        // bundle's no-receipt text and opens nothing.
        new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_LockSession.toString(), new String[0], press);
        assertEquals(List.of(NonFoodMessages.getInstance().getString("TVEReceipt.Brak_paragonu")), shown);

        sell("1001");
        // saveDocument returns true on success; the receipt saved in RW mode becomes the document
        // the next press opens.
        assertTrue(window.saveDocument(DocumentMode.RW, null));
        new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_LockSession.toString(), new String[0], press);

        javax.swing.JTable lines = shownList();
        assertEquals(1, lines.getRowCount());
        // The opened list has the single sold line, with its item code in column 0.
        assertEquals("1001", lines.getValueAt(0, 0));
    }

    @Test
    void paymentsIntoAndOutOfTheSafeMakeItsState() {
        // Worked example: 100 paid in, then 30,50 paid out, leaves 100 − 30.50 = 69.50. The comma
        // in the input is taken as the decimal separator, and the report prints two decimals with
        // a point.
        type("100");
        new SafePayInAction(window).actionPerformed(null);
        type("30,50");
        new SafePayOutAction(window).actionPerformed(null);
        // The state report is the only action here that shows a message, so shown holds exactly
        // the formatted state.
        new SafeStateReportAction(window).actionPerformed(null);

        assertEquals(List.of("69.50"), shown);
    }

    @Test
    void anInventoryStatesWhatTheSafeHoldsWhateverWasPaidBefore() {
        // The inventory sets the safe's state to the counted 40, whatever the 100 accepted before
        // it. The release of 15 then leaves 40 − 15 = 25.00.
        type("100");
        new SafeAcceptAction(window).actionPerformed(null);
        type("40");
        new SafeInventoryAction(window).actionPerformed(null);
        type("15");
        new SafeReleaseAction(window).actionPerformed(null);
        new SafeStateReportAction(window).actionPerformed(null);

        assertEquals(List.of("25.00"), shown);
    }

    @Test
    void aSafeOperationTakesNothingWhenNotConfirmedOrWithoutAnAmount() throws Exception {
        // With NO, the pay-in writes no row even though an amount is typed, and it shows no
        // message either (shown stays empty until the next step).
        answer = Answer.NO;
        type("100");
        new SafePayInAction(window).actionPerformed(null);
        assertEquals(0, safeOperations());

        answer = Answer.YES;
        // With YES but an empty entry line, the pay-in is refused with one message and no row.
        type("");
        new SafePayInAction(window).actionPerformed(null);
        assertEquals(0, safeOperations());
        assertEquals(1, shown.size());

        // SafeOpenAction writes one row with no amount typed.
        new SafeOpenAction(window).actionPerformed(null);
        assertEquals(1, safeOperations());
    }

    /**
     * Quantity of the receipt line at the given index. The tests compare it with compareTo(...) ==
     * 0.
     */
    private Amount quantity(int line) throws Exception {
        return window.receipt.getLines().getQuantity(line);
    }

    @Test
    void aQuantityTypedBeforeTheBarcodeIsTheQuantityOfItsLine() throws Exception {
        // QuantityEntryAction holds the typed 3 for the next sold line, so the only line sold
        // carries 3 instead of 1.
        type("3");
        new QuantityEntryAction(window).actionPerformed(null);
        sell("1001");

        assertEquals(1, window.receipt.getLines().size(), shown.toString());
        assertEquals(0, quantity(0).compareTo(Amounts.of(3)));
    }

    @Test
    void aZeroQuantityIsRefusedAndTheNextLineTakesOnePiece() throws Exception {
        // A quantity of 0 is refused with one message, and no quantity stays pending, so the next
        // line falls back to one piece.
        type("0");
        new QuantityEntryAction(window).actionPerformed(null);
        assertEquals(1, shown.size());

        sell("1001");
        assertEquals(0, quantity(0).compareTo(Amounts.ONE));
    }

    @Test
    void theWeightOnTheScaleIsTheQuantityOfTheSelectedLine() throws Exception {
        // The scale holds 1 kg when Ser, which is sold by weight, is sold. Only the later change
        // of that line's quantity is checked.
        AppContext.getScale().setWeight(Amounts.ONE);
        sell("1002");
        window.selectIndex(0);

        AppContext.getScale().setWeight(Amounts.parse("1.25"));
        new ReadWeightReceiptAction(window).actionPerformed(null);
        assertEquals(0, quantity(0).compareTo(Amounts.parse("1.25")), shown.toString());

        // With no weight on the scale, the action shows one message and the line keeps 1.25.
        AppContext.getScale().setWeight(null);
        new ReadWeightReceiptAction(window).actionPerformed(null);
        assertEquals(1, shown.size());
        assertEquals(0, quantity(0).compareTo(Amounts.parse("1.25")));
    }

    @Test
    void theDeleteButtonsVoidTheSelectedLineOrTheLastOne() throws Exception {
        sell("1001");
        type("1002");
        AppContext.getScale().setWeight(Amounts.ONE);
        new AddItemByBarcodeAction(window).actionPerformed(null);

        window.selectIndex(0);
        new EditRowAction(window).actionPerformed(null);
        assertTrue(window.receipt.getLines().isStorno(0));
        assertEquals(Amounts.parse("40.00"), window.receipt.getTotal());

        window.selectIndex(1);
        new ReceiptEditAction(window).actionPerformed(null);
        assertEquals(Amounts.ZERO.compareTo(window.receipt.getTotal()), 0);
        // Neither void shows a message.
        assertEquals(List.of(), shown);
    }

    @Test
    void theBarcodeTypedBeforeTheDeleteButtonVoidsTheLastLineOfItsProduct() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // The barcode row maps 5901234123457 to product 1001, so the scanned code finds the
            // product that was sold under its own code.
            s.execute("insert into ProductBarcode (Code, ProductCode) values ('5901234123457', '1001')");
        }
        sell("1001");
        sell("1001");

        type("5901234123457");
        // Of the two Chleb lines, only the last one, index 1, is voided.
        new DeleteByBarcodeListener(window).actionPerformed(null);
        assertFalse(window.receipt.getLines().isStorno(0));
        assertTrue(window.receipt.getLines().isStorno(1));

        type("1002");
        // 1002 has no line on this receipt, so the action shows one message. The total stays at
        // 7.00 − 3.50 = 3.50 from the void before.
        new DeleteByBarcodeListener(window).actionPerformed(null);
        assertEquals(1, shown.size());
        assertEquals(Amounts.parse("3.50"), window.receipt.getTotal());
    }

    @Test
    void cashPaidIntoAndOutOfTheDeskIsWrittenApartFromTheSafe() throws Exception {
        // Desk cash in 50 and out 20 leave the safe's reported state at 0, yet both are written as
        // SafeOperation rows.
        type("50");
        new CashInAction(window).actionPerformed(null);
        type("20");
        new CashOutAction(window).actionPerformed(null);
        new SafeStateReportAction(window).actionPerformed(null);

        assertEquals(List.of("0"), shown);
        try (Statement s = AppContext.getConnection().createStatement();
                ResultSet rs = s.executeQuery("select Kind, Amount from SafeOperation order by OperationId")) {
            assertTrue(rs.next());
            assertEquals("PAY_IN", rs.getString(1));
            // BigDecimal.compareTo ignores scale, so a stored 50.00 matches 50; BigDecimal.equals
            // would not.
            assertEquals(0, rs.getBigDecimal(2).compareTo(new java.math.BigDecimal("50")));
            assertTrue(rs.next());
            assertEquals("PAY_OUT", rs.getString(1));
        }
    }

    @Test
    void aValueTypedBeforeTheBarcodeIsTheValueOfItsLineAndANegativeOneIsRefused() throws Exception {
        // A negative value is refused with one message.
        type("-5");
        new PriceEntryAltAction(window).actionPerformed(null);
        assertEquals(1, shown.size());

        // The typed 10 becomes the gross value of the next line, not its unit price: one Chleb
        // line worth 10.00 instead of 3.50.
        type("10");
        new PriceEntryAltAction(window).actionPerformed(null);
        sell("1001");

        assertEquals(Amounts.parse("10.00"), window.receipt.getLines().getItemGrossValue(0));
    }

    /**
     * Finds the visible host window titled Strona, the title passed as the action's second
     * argument. Hidden or disposed hosts are skipped, so once the host is closed this returns
     * empty.
     */
    private static java.util.Optional<PanelHost> browserWindow() {
        return java.util.Arrays.stream(java.awt.Window.getWindows()).filter(w -> w instanceof PanelHost && w.isVisible())
                .map(w -> (PanelHost) w).filter(w -> "Strona".equals(w.getTitle())).findFirst();
    }

    @Test
    void theWebButtonOpensItsPageInTheBrowserWindowUntilItIsClosed() throws Exception {
        // With no page address among its arguments, the action only shows a message.
        new WebBrowserAction(window, new String[0]).actionPerformed(null);
        assertEquals(1, shown.size());

        // invokeAndWait runs the action on the event thread and returns only after it, so the host
        // window exists when browserWindow looks for it.
        javax.swing.SwingUtilities.invokeAndWait(() -> new WebBrowserAction(window,
                new String[] {"http://localhost:8080/karta", "Strona"}).actionPerformed(null));
        PanelHost host = browserWindow().orElseThrow();
        // The host shows the page address in a JLabel.
        assertTrue(find(host, javax.swing.JLabel.class, l -> l.getText().equals("http://localhost:8080/karta")) != null);

        // Clicking the Zamknij button on the event thread closes the host, so browserWindow no
        // longer finds a visible one.
        javax.swing.SwingUtilities.invokeAndWait(() -> find(host, javax.swing.AbstractButton.class, "Zamknij").doClick());
        assertFalse(browserWindow().isPresent());
    }

    @Test
    void theSalePanelTakesPackagingBackOnTheNextLineItSells() throws Exception {
        // The sale controller's inner actions: the return-package action marks the next line sold
        // as a return, so that Chleb line counts negative and the total is −3.50.
        window.saleController.new SaleReturnPackageAction().actionPerformed(null);
        type("1001");
        window.saleController.new SellPositionAction().actionPerformed(null);

        assertEquals(List.of(), shown);
        assertTrue(window.receipt.getLines().isReturn(0), shown.toString());
        assertEquals(Amounts.parse("-3.50"), window.receipt.getTotal());
    }

    /** A receipt that takes a returnable package (ProductType 1) back gets no VAT invoice: the Faktura VAT button refuses it. */
    @Test
    void theInvoiceOfAReceiptWithAReturnedPackageIsRefused() throws Exception {
        // Butelka is a returnable package (ProductType 1) inserted after the login, so
        // loadProducts runs before it is sold.
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, SalePrice, ProductType) values ('2001', 'Butelka', 0.50, 1)");
        }
        loadProducts();
        window.saleController.new SaleReturnPackageAction().actionPerformed(null);
        type("2001");
        window.saleController.new SellPositionAction().actionPerformed(null);
        // The invoice button is given a receipt whose only line is a package return, and its
        // refusal is the only message.
        new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_InvoiceVAT.toString(), new String[0],
                new java.awt.event.ActionEvent(new javax.swing.JButton(), java.awt.event.ActionEvent.ACTION_PERFORMED, ""));

        assertEquals(List.of("Faktura VAT nie może zawierać pozycji typu ZWROT OPAKOWANIA."), shown);
    }

    /** The side button ModePrzyjecieZuzOpak shows the packaging acceptance on the status line; once it is saved, the line reads the next receipt's sale. */
    @Test
    void afterThePackagingAcceptanceIsSavedTheStatusLineReadsTheSale() throws Exception {
        // The button switches the receipt to packaging acceptance, and the status line names that
        // type.
        new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_ModePrzyjecieZuzOpak.toString(), new String[0],
                new java.awt.event.ActionEvent(new javax.swing.JButton(), java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
        assertEquals("PrzyjecieOpakowan", window.statusLabel.getText());
        sell("1001");
        // Printing ends this acceptance. The next receipt is a retail sale, and the status line is
        // reset to a single space.
        new PrintReceiptAction(window, null).actionPerformed(null);

        assertEquals(PresentType.SprzedazDet, window.receipt.getDocumentType());
        assertEquals(" ", window.statusLabel.getText());
    }

    /** The list that the button shows, closed. */
    private static javax.swing.JTable shownList() throws Exception {
        // Takes the first dialog that showing returns which holds a JTable. The dialog is disposed
        // before the caller asserts, so it does not stay open into later steps; the table keeps
        // its model, so its rows stay readable.
        javax.swing.JDialog dialog = showing(javax.swing.JDialog.class, w -> find(w, javax.swing.JTable.class) != null);
        javax.swing.JTable list = find(dialog, javax.swing.JTable.class);
        dialog.dispose();
        return list;
    }

    @Test
    void thePayInPayOutListShowsTheDesksOperationsButNotTheSafes() throws Exception {
        // Desk pay-in 50 and pay-out 20 are listed, but the safe pay-in of 100 is not: 2 rows,
        // newest first, with the kind in column 1.
        type("50");
        new CashInAction(window).actionPerformed(null);
        type("100");
        new SafePayInAction(window).actionPerformed(null);
        type("20");
        new CashOutAction(window).actionPerformed(null);

        // The list action runs on the event thread and has shown its dialog by the time
        // invokeAndWait returns, so shownList can find it.
        javax.swing.SwingUtilities.invokeAndWait(() -> new PayInPayOutListAction(window).actionPerformed(null));
        javax.swing.JTable list = shownList();
        assertEquals(2, list.getRowCount());
        assertEquals("PAY_OUT", list.getValueAt(0, 1));
        assertEquals("PAY_IN", list.getValueAt(1, 1));
    }

    @Test
    void aNewReceiptStartsOnlyOnceTheOneInProgressIsClosed() throws Exception {
        sell("1001");
        ReceiptEditor first = window.receipt;

        // While a receipt with a line is open, NewReceiptAction keeps it and shows one message.
        new NewReceiptAction(window).actionPerformed(null);
        assertTrue(window.receipt == first);
        assertEquals(1, shown.size());

        // Once closeReceipt has closed it, the same action starts a new, empty receipt object.
        window.closeReceipt();
        new NewReceiptAction(window).actionPerformed(null);
        assertFalse(window.receipt == first);
        assertEquals(0, window.receipt.getLines().size());
    }

    @Test
    void theDocumentListShowsTheNewestDocumentFirst() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Two documents dated a month apart. The later one, IN/1, must be row 0, with the
            // number in column 2.
            s.execute("insert into Document (DocType, Kind, Number, Name, DocDate) values "
                    + "(1001, 'EXTERNAL_DELIVERY', 'PZ/1', 'Dostawa', '2026-01-02'), (1002, 'INVENTORY', 'IN/1', 'Remanent', '2026-02-03')");
        }
        javax.swing.SwingUtilities.invokeAndWait(() -> new DocumentListAction(window).actionPerformed(null));
        javax.swing.JTable list = shownList();

        assertEquals(2, list.getRowCount());
        assertEquals("IN/1", list.getValueAt(0, 2));
    }

    @Test
    void thePriceScheduleListsThePricesToComeAndWithoutThemIsNotAvailable() throws Exception {
        // isPricePlanAvailable is false with no PricePlan rows and true once rows exist.
        assertFalse(window.isPricePlanAvailable());
        try (Statement s = AppContext.getConnection().createStatement()) {
            // The insert ties each plan to the ProductId of code 1001. One plan is dated a week
            // ahead at 3.99 and one a week back at 2.99.
            s.execute("insert into PricePlan (ProductId, SalePrice, PlanDate) select ProductId, 3.99, current_date + 7 from Product where Code = '1001'");
            s.execute("insert into PricePlan (ProductId, SalePrice, PlanDate) select ProductId, 2.99, current_date - 7 from Product where Code = '1001'");
        }
        assertTrue(window.isPricePlanAvailable());

        javax.swing.SwingUtilities.invokeAndWait(() -> new PricePlanAction(window).actionPerformed(null));
        javax.swing.JTable list = shownList();
        // Only the plan still to come is listed, one row whose column 3 holds its price as a
        // BigDecimal.
        assertEquals(1, list.getRowCount());
        assertEquals(0, new java.math.BigDecimal("3.99").compareTo((java.math.BigDecimal) list.getValueAt(0, 3)));
    }

    @Test
    void aChangeOfOperatorLocksTheSessionForTheNextLogin() {
        // Changing the operator leaves the service controller not ready until the next login.
        new ServiceRefreshListener(window).actionPerformed(null);

        assertFalse(AppServices.getController().isReady());
    }

    @Test
    void theSelfServiceModeIsWrittenButNotHeldWithoutTheLicence() {
        // The sale-mode action writes TurnOn true to the config store. The display configuration
        // read through Settings stays off without the licence.
        new SetSaleModeAction(window).actionPerformed(null);

        assertTrue(AppContext.getConfigStore().getBoolean("WorkModeSelfService", "TurnOn", false));
        assertFalse(Settings.getDisplayConfig().getWorkModeSelfServiceTurnOn());

        new SetPrintModeAction(window).actionPerformed(null);
        // SetPrintModeAction writes false. Reading with a default of true proves the false is
        // actually stored, not just missing.
        assertFalse(AppContext.getConfigStore().getBoolean("WorkModeSelfService", "TurnOn", true));
    }

    @Test
    void aPriceTypedBeforeTheBarcodeIsThePriceOfItsLineButNotOnAFiscalGiftIssue() throws Exception {
        // On a fiscal gift issue, the price entry is refused with one message and no pending price
        // is kept.
        window.receipt.setDocumentType(PresentType.WydaniePrezentuFiskalnego);
        type("5");
        new PriceEntryAction(window).actionPerformed(null);
        assertEquals(1, shown.size());
        assertEquals(null, window.inputPanel.getPendingPrice());

        // newDocument starts a plain receipt, where the typed 4 becomes the next line's price:
        // Chleb sold at 4.00.
        window.newDocument(DocumentMode.RECEIPT, "");
        type("4");
        new PriceEntryAction(window).actionPerformed(null);
        sell("1001");
        assertEquals(Amounts.parse("4.00"), window.receipt.getLines().getItemGrossValue(0), shown.toString());
    }

    /** Runs the cash-in button while the authorisation dialog takes the code, or is cancelled without one; what it shows next is closed. */
    private void cashInAuthorisedBy(String code) throws Exception {
        // CashInAction runs on its own thread because it waits in the authorisation dialog. The
        // test thread answers that dialog through authorise.
        Thread action = new Thread(() -> new CashInAction(window).actionPerformed(null));
        action.start();
        authorise(code);
        // Until the action's thread ends, each await round disposes any dialog then showing, such
        // as a refusal message the action opens after the code. Dialogs that appear in a later
        // round are closed too.
        await(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog) {
                    // The dispose is handed to the event thread with invokeLater, because this
                    // lambda runs on the test thread.
                    javax.swing.SwingUtilities.invokeLater(w::dispose);
                }
            }
            return !action.isAlive();
        });
    }

    @Test
    void aRightTheCashierLacksTakesTheCodeOfAnOperatorWhoHasItAndIsRefusedWithout() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // The inserted operator has RoleLevel 1, the level the CashIn privilege is set to
            // next.
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('kier', 'Kierownik', 'szef', 1)");
        }
        AppContext.getConfigStore().setValue("Privileges", "CashIn", "1");
        // Logging in again with the cashier's login makes the cash-in require another operator's
        // code.
        new OperatorLogin().login("anna", "tajne".toCharArray());

        type("50");
        // Cancelling the authorisation without a code writes no row.
        cashInAuthorisedBy(null);
        assertEquals(0, safeOperations());

        type("50");
        // The code of the operator with the right authorises the cash-in, and one SafeOperation
        // row is written.
        cashInAuthorisedBy("kier");
        assertEquals(1, safeOperations());
    }

    @Test
    void theRowsOfTheInventoryWhoseNumberIsTypedGoOnTheReceipt() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Document 70 is the inventory IN/7, with one row: 2 of item 1001.
            s.execute("insert into Document (DocId, DocType, Kind, Number) values (70, 1005, 'INVENTORY', 'IN/7')");
            s.execute("insert into DocumentRow (DocId, RowNo, ItemCode, Quantity) values (70, 1, '1001', 2)");
        }
        // No document is numbered IN/8, so the action shows one message and adds no line.
        type("IN/8");
        new ModifyOrderListener(window).actionPerformed(null);
        assertEquals(1, shown.size());

        type("IN/7");
        // IN/7's single row goes on the receipt as one line of quantity 2.
        new ModifyOrderListener(window).actionPerformed(null);
        assertEquals(1, window.receipt.getLines().size(), shown.toString());
        assertEquals(0, quantity(0).compareTo(Amounts.of(2)));
    }

    /**
     * The ShowLastReceipt button (ConfirmDocumentAction) posts OpenLastReceiptTask: the receipt closed last in the receipt's tab,
     * until the lines change; before the window closes one, the receipt saved last.
     */
    @Test
    void theLastReceiptButtonShowsTheReceiptClosedLast() throws Exception {
        javax.swing.JButton button = new javax.swing.JButton("Ostatni");
        java.awt.event.ActionEvent press = new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, "");
        // The button posts a task, so the test waits for the message. With no receipt known yet,
        // the bundle's no-information text is shown.
        new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_ShowLastReceipt.toString(), new String[0], press);
        await(() -> shown.size() == 1);
        assertEquals(NonFoodMessages.getInstance().getString("TVEReceipt.Brak_informacji_o_ostatnim_paragonie"), shown.get(0));

        // saved before this login: the one still not activated (Status 0) is not the last
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Document 901 is active (Status 1) and 902 is not (Status 0). 902 has the higher id
            // but is not the one shown.
            s.execute("insert into Document (DocId, DocType, Kind, Number, Status) values (901, 1, 'RECEIPT', '901', 1), (902, 1, 'RECEIPT', '902', 0)");
            // The VALUES list is cross joined with the single Ser product, giving one row per
            // document: 0.5 kg × 40.00 = 20.00.
            s.execute("insert into DocumentRow (DocId, RowNo, ItemCode, ProductId, Quantity, Price, RowValue)"
                    + " select d, 1, Code, ProductId, 0.5, 40.00, 20.00 from Product, (values (901), (902)) v (d) where Code = '1002'");
        }
        // The preview has one row per line plus a last row whose column 3 holds the total, so
        // 901's one line gives 2 rows and 20,00. replace turns a point into a comma, so the check
        // holds for either decimal separator.
        javax.swing.JTable saved = lastReceipt(press);
        assertEquals(2, saved.getRowCount(), shown.toString());
        assertEquals("Ser", saved.getValueAt(0, 0));
        assertEquals("20,00", saved.getValueAt(1, 3).toString().replace('.', ','));

        // Two Chleb lines closed in this window become the last receipt: 3 rows, a total of 2 ×
        // 3.50 = 7,00, and the receipt tab selected.
        sell("1001");
        sell("1001");
        window.closeReceipt();
        new NewReceiptAction(window).actionPerformed(null);
        javax.swing.JTable list = lastReceipt(press);
        assertEquals(3, list.getRowCount(), shown.toString());
        assertEquals("Chleb", list.getValueAt(0, 0));
        assertEquals("7,00", list.getValueAt(2, 3).toString().replace('.', ','));
        assertEquals(window.receiptPanel, window.tabs.getSelectedComponent());

        // A new line takes the receipt panel back from the preview to the lines table. sell runs
        // on the event thread, as a scan does.
        javax.swing.SwingUtilities.invokeAndWait(() -> sell("1001"));
        assertEquals(window.linesTable.getTable(), window.receiptPanel.getViewport().getView());
    }

    /** Presses the ShowLastReceipt button on the event thread, as a click is: the button refreshes the window before the task it posts shows the receipt. */
    private javax.swing.JTable lastReceipt(java.awt.event.ActionEvent press) throws Exception {
        // Run with invokeAndWait so the window refresh happens before the posted task. The await
        // then waits for that task to put the preview into the viewport.
        javax.swing.SwingUtilities.invokeAndWait(() -> new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_ShowLastReceipt.toString(), new String[0], press));
        await(() -> window.receiptPanel.getViewport().getView() instanceof ReceiptPreviewPanel);
        return (javax.swing.JTable) window.receiptPanel.getViewport().getView();
    }

    @Test
    void theLastingPackagingReturnTakesEveryLineBackUntilSwitchedOff() throws Exception {
        // The first press turns the lasting return on and the third action's press turns it off.
        // The two lines sold in between are returns and the last one is a sale: −3.50 − 3.50 +
        // 3.50 = −3.50.
        new PackageReturnPermAction(window).actionPerformed(null);
        sell("1001");
        sell("1001");
        new PackageReturnPermAction(window).actionPerformed(null);
        sell("1001");

        assertTrue(window.receipt.getLines().isReturn(0), shown.toString());
        assertTrue(window.receipt.getLines().isReturn(1));
        assertFalse(window.receipt.getLines().isReturn(2));
        assertEquals(Amounts.parse("-3.50"), window.receipt.getTotal());
    }

    /** The kind, type and lines of each saved document, the first first. */
    private List<String> savedDocuments() throws Exception {
        // One string per Document row, in DocId order: its Kind, DocType, row count and row value
        // sum.
        List<String> documents = new ArrayList<>();
        try (Statement s = AppContext.getConnection().createStatement();
                ResultSet rs = s.executeQuery("select d.Kind, d.DocType, count(r.RowNo), coalesce(sum(r.RowValue), 0) from Document d"
                        + " left join DocumentRow r on r.DocId = d.DocId group by d.DocId, d.Kind, d.DocType order by d.DocId")) {
            while (rs.next()) {
                // stripTrailingZeros with toPlainString renders 7.00 as 7 and 3.50 as 3.5, with no
                // exponent notation, matching how the expected strings are written.
                documents.add(rs.getString(1) + " " + rs.getInt(2) + " " + rs.getInt(3) + " " + rs.getBigDecimal(4).stripTrailingZeros().toPlainString());
            }
        }
        return documents;
    }

    @Test
    void theSaveButtonsWriteTheReceiptAsAWzOrAnRw() throws Exception {
        sell("1001");
        sell("1001");
        new SaveWzAction(window).actionPerformed(null);
        // Two Chleb lines saved as a WZ give kind EXTERNAL_RELEASE, DocType 14, 2 rows and a sum
        // of 2 × 3.50 = 7.
        assertEquals(List.of("EXTERNAL_RELEASE 14 2 7"), savedDocuments(), shown.toString());
        assertTrue(window.receipt.isClosed());
        // the cashier who saved it, whom the back office's reports by cashier count
        try (Statement s = AppContext.getConnection().createStatement();
                ResultSet rs = s.executeQuery("select o.Login from Document d join Operator o on o.OperatorId = d.OperatorId")) {
            assertTrue(rs.next());
            assertEquals("anna", rs.getString(1));
        }

        // After the WZ save, a new receipt is started by hand. After SaveRwAction an empty receipt
        // is already open, and the next line goes straight on it.
        new NewReceiptAction(window).actionPerformed(null);
        sell("1001");
        new SaveRwAction(window).actionPerformed(null);
        assertEquals(0, window.receipt.getLines().size());
        sell("1001");
        new SaveWzListener(window).actionPerformed(null);
        // In DocId order: the WZ, the RW (INTERNAL_ISSUE, DocType 15) and the listener's
        // RECEIPT_EXTERNAL_RELEASE (DocType 13); the last two have one Chleb line each.
        assertEquals(List.of("EXTERNAL_RELEASE 14 2 7", "INTERNAL_ISSUE 15 1 3.5", "RECEIPT_EXTERNAL_RELEASE 13 1 3.5"), savedDocuments());
        assertEquals(List.of(), shown);
    }

    @Test
    void aReceiptWithoutLinesOrOfAGiftIssueIsNotSavedAsAWz() throws Exception {
        // An RW of an empty receipt is refused with one message.
        new SaveRwAction(window).actionPerformed(null);
        assertEquals(1, shown.size());

        // On a packaging acceptance both a WZ and an RW are refused, three messages in all, and no
        // document is written.
        new DocumentTypeChangeListener(window, PresentType.PrzyjecieOpakowan).actionPerformed(null);
        assertEquals(PresentType.PrzyjecieOpakowan, window.receipt.getDocumentType());
        sell("1001");
        new SaveWzAction(window).actionPerformed(null);
        new SaveRwAction(window).actionPerformed(null);
        assertEquals(3, shown.size());
        assertEquals(List.of(), savedDocuments());
    }

    /** The packaging acceptance takes each package (ProductType 1) back at its deposit, its sale price, and is saved at their sum. */
    @Test
    void aPackagingAcceptanceTakesEachPackageBackAtItsOwnPrice() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice, ProductType) values ('5001', 'Butelka', 'szt', 23, 0.50, 1), ('5002', 'Skrzynka', 'szt', 23, 12.00, 1)");
        }
        loadProducts();
        new DocumentTypeChangeListener(window, PresentType.PrzyjecieOpakowan).actionPerformed(null);
        sell("5001");
        sell("5002");

        // Each package comes in at its own sale price, 0.50 and 12.00, and the saved document sums
        // them: 0.50 + 12.00 = 12.5.
        assertEquals(Amounts.parse("0.50"), window.receipt.getLines().getItemUnitPrice(0), shown.toString());
        assertEquals(Amounts.parse("12.00"), window.receipt.getLines().getItemUnitPrice(1));
        assertTrue(window.saveDocument(DocumentMode.RECEIPT, null));
        assertEquals(List.of("PRZYJECIE_ZUZYTYCH_OPAKOWAN 1 2 12.5"), savedDocuments(), shown.toString());
    }

    @Test
    void aGiftIssueNeedsItsSettingAndTheCustomersCard() throws Exception {
        // A gift issue is refused while the Receipt GiftIssue setting is off.
        new DocumentTypeChangeListener(window, PresentType.WydaniePrezentu).actionPerformed(null);
        assertEquals(1, shown.size());

        // With the setting on but no customer card, it is refused again and the type stays a
        // retail sale.
        AppContext.getConfigStore().setValue("Receipt", "GiftIssue", "Y");
        new DocumentTypeChangeListener(window, PresentType.WydaniePrezentu).actionPerformed(null);
        assertEquals(2, shown.size());
        assertEquals(PresentType.SprzedazDet, window.receipt.getDocumentType());

        // With a card number set, the switch to a gift issue is made.
        window.receipt.setCardNumber("2000001");
        new DocumentTypeChangeListener(window, PresentType.WydaniePrezentu).actionPerformed(null);
        assertEquals(PresentType.WydaniePrezentu, window.receipt.getDocumentType(), shown.toString());
    }

    @Test
    void theCancelButtonVoidsTheOpenReceiptsLinesAndStartsTheNext() throws Exception {
        sell("1001");
        ReceiptEditor cancelled = window.receipt;
        // Cancelling voids every line, so the cancelled receipt totals zero and is closed. A new
        // receipt replaces it, and no document is written.
        new CancelReceiptActionListener(window).actionPerformed(null);

        assertTrue(cancelled.isClosed());
        assertTrue(cancelled.getLines().isStorno(0));
        assertEquals(0, cancelled.getTotal().compareTo(Amounts.ZERO));
        assertFalse(window.receipt == cancelled);
        assertEquals(List.of(), savedDocuments());
    }

    /**
     * The coupon discount button (CouponDiscountAction) asks the code in DiscountCouponPanel, the entry
     * line's text first, and CouponInputHandler puts it on the receipt; it and an amount discount exclude each other.
     */
    @Test
    void anAmountDiscountAndACouponDiscountExcludeEachOther() throws Exception {
        sell("1001");
        // An amount discount of 1,50 on 3.50 leaves 2.00. The coupon button is then refused and no
        // coupon is added.
        new ReceiptAmountDiscountListener(window, new String[] {"1,50"}).actionPerformed(null);
        assertEquals(Amounts.parse("2.00"), window.receipt.getTotal(), shown.toString());
        new CouponDiscountAction(window).actionPerformed(null);
        assertEquals(1, shown.size());
        assertFalse(window.hasCoupons());

        // A fresh receipt without a discount for the coupon path.
        window.newDocument(DocumentMode.RECEIPT, "");
        sell("1001");
        // An empty code is refused with the second message.
        applyCoupon("");
        await(() -> shown.size() == 2);
        assertFalse(window.hasCoupons());
        // applyCoupon(null) keeps the code the panel shows, which it takes from the entry line:
        // K-100.
        type("K-100");
        applyCoupon(null);
        await(() -> window.hasCoupons());
        assertEquals(List.of("K-100"), List.copyOf(window.receipt.coupons.keySet()));
        // A markup after the coupon is refused with the third message, and the total stays 3.50.
        new ReceiptAmountMarkupListener(window, new String[] {"1"}).actionPerformed(null);
        assertEquals(3, shown.size());
        assertEquals(Amounts.parse("3.50"), window.receipt.getTotal());
    }

    /** A code typed on the keyboard in the coupon panel is taken as typed: a digit key's release presses the keypad's key (KeyHandler), and its typed character goes nowhere else. */
    @Test
    void aCouponCodeTypedOnTheKeyboardIsTakenAsTyped() throws Exception {
        sell("1001");
        // invokeLater lets the test thread go on to find the panel while the action is still
        // running on the event thread.
        javax.swing.SwingUtilities.invokeLater(() -> new CouponDiscountAction(window).actionPerformed(null));
        PanelHost panel = showing(PanelHost.class);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            NumberField field = find(panel, NumberField.class);
            // Each digit is sent as pressed, typed and released, the three events a real key
            // makes. The expected 4455 shows each digit lands exactly once.
            for (char key : "4455".toCharArray()) {
                field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, key, key));
                field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, 0, key));
                field.dispatchEvent(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, key, key));
            }
            // OK is found by its first action listener being an OkAction, not by its label.
            find(panel, javax.swing.JButton.class, b -> b.getActionListeners()[0] instanceof OkAction).doClick();
        });
        await(() -> window.hasCoupons());
        assertEquals(List.of("4455"), List.copyOf(window.receipt.coupons.keySet()));
    }

    /** Presses the coupon discount button and, in its panel, OK on the code typed (null: the code that it shows). */
    private void applyCoupon(String code) throws Exception {
        // Opened with invokeLater for the same reason as in the keyboard test; OK is pressed on
        // the event thread.
        javax.swing.SwingUtilities.invokeLater(() -> new CouponDiscountAction(window).actionPerformed(null));
        PanelHost panel = showing(PanelHost.class);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            if (code != null) {
                // A non-null code replaces the text field's content; null leaves the code the
                // panel already shows.
                find(panel, javax.swing.JTextField.class).setText(code);
            }
            find(panel, javax.swing.JButton.class, b -> b.getActionListeners()[0] instanceof OkAction).doClick();
        });
    }

    @Test
    void thePriceLevelButtonSetsItsLevelAndALevelOutOfRangeIsTheRetailOne() {
        // Level 3 is in range and is set. 7 is out of range and falls back to level 1, the retail
        // one.
        new PriceLevelAction(window, new String[] {"3"}).actionPerformed(null);
        assertEquals(3, window.receipt.getPriceLevel());

        new PriceLevelAction(window, new String[] {"7"}).actionPerformed(null);
        assertEquals(1, window.receipt.getPriceLevel());
    }

    @Test
    void theFreezeButtonParksTheReceiptWithLinesAndStartsTheNext() throws Exception {
        // Freezing an empty receipt is refused with one message.
        new FreezeKeyListener(window).actionPerformed(null);
        assertEquals(1, shown.size());

        sell("1001");
        ReceiptEditor frozen = window.receipt;
        // A receipt with a line is frozen, becomes the only entry of frozenReceipts, and a new
        // empty receipt is open.
        new FreezeKeyListener(window).actionPerformed(null);
        assertTrue(frozen.isFrozen());
        assertEquals(List.of(frozen), window.frozenReceipts);
        assertEquals(0, window.receipt.getLines().size());
    }

    /** The fiscal reports' list shows the daily reports, the newest first, each with the receipts since the report before it. */
    @Test
    void theFiscalReportsListShowsEachDailyReportWithItsReceipts() throws Exception {
        sell("1001");
        // Fully qualified because the imported AppContext names another class. The receipt is
        // saved inactive so the first shift close counts it.
        unnamed.AppContext.get().getDocuments().saveInactive(window.receipt.document);
        // Two shift closes in a row: the first report covers the saved receipt, the second covers
        // none.
        new ShiftCloseListener(window).actionPerformed(null);
        new ShiftCloseListener(window).actionPerformed(null);
        javax.swing.JButton button = new javax.swing.JButton("Raporty");
        new ButtonActionHandler(window, null).handleButton(SpecBtn.SpecBtn_FiscalReportList.toString(), new String[0],
                new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));

        // The report list is the first showing window the frame owns. Its content pane's first
        // component is a scroll pane around the table.
        javax.swing.table.TableModel reports = java.util.Arrays.stream(frame.getOwnedWindows()).filter(java.awt.Window::isShowing)
                .map(w -> ((javax.swing.JScrollPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0)).getViewport().getView())
                .map(t -> ((javax.swing.JTable) t).getModel()).findFirst().orElseThrow();
        assertEquals("Nr raportu", reports.getColumnName(0));
        assertEquals(2, reports.getRowCount());
        // Newest first: report 2 has zeros, and report 1 has one receipt, 0.17 and 3.50. 0.17
        // agrees with the 5% VAT inside 3.50 gross (3.50 × 5 / 105 ≈ 0.167).
        assertEquals("2 0 0 0", reports.getValueAt(0, 0) + " " + reports.getValueAt(0, 2) + " " + reports.getValueAt(0, 3) + " " + reports.getValueAt(0, 4));
        assertEquals("1 1 0.17 3.50", reports.getValueAt(1, 0) + " " + reports.getValueAt(1, 2) + " " + reports.getValueAt(1, 3) + " " + reports.getValueAt(1, 4));
    }

    @Test
    void theDrawerStatusIsTheCashPaidInLessTheCashPaidOut() {
        // Drawer: 50 paid in − 20 paid out = 30.00, which SaveAndRefreshListener shows as its only
        // message.
        type("50");
        new CashInAction(window).actionPerformed(null);
        type("20");
        new CashOutAction(window).actionPerformed(null);
        new SaveAndRefreshListener(window).actionPerformed(null);

        assertEquals(List.of("30.00"), shown);
    }

    @Test
    void theWzReprintButtonListsTheSavedWzIssues() throws Exception {
        // One WZ and one RW are saved. The reprint list offers only the WZ, in a dialog titled
        // Wybierz plus the bundle's WZ name.
        sell("1001");
        new SaveWzAction(window).actionPerformed(null);
        new NewReceiptAction(window).actionPerformed(null);
        sell("1001");
        new SaveRwAction(window).actionPerformed(null);

        javax.swing.SwingUtilities.invokeLater(() -> new ReservedKey14Action(window).actionPerformed(null));
        javax.swing.JDialog dialog = showing(javax.swing.JDialog.class, w -> find(w, javax.swing.JTable.class) != null);
        assertEquals("Wybierz " + MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.WZ"), dialog.getTitle());
        // shownList finds the same dialog again and closes it.
        javax.swing.JTable list = shownList();
        assertEquals(1, list.getRowCount());
    }

    @Test
    void theDiscountKeysSetTheirRateOnTheReceiptOrTheSelectedLineAndASecondPressTakesItOff() throws Exception {
        sell("1001");
        sell("1001");
        // With the third flag true (discount) and the fourth false (receipt), 10% off 7.00 gives
        // 6.30. The same key again takes it off, back to 7.00.
        new DiscountKeyListener(window, new String[] {"10"}, true, false).actionPerformed(null);
        assertEquals(Amounts.parse("6.30"), window.receipt.getTotal(), shown.toString());
        new DiscountKeyListener(window, new String[] {"10"}, true, false).actionPerformed(null);
        assertEquals(Amounts.parse("7.00"), window.receipt.getTotal());

        window.selectIndex(0);
        new DiscountKeyListener(window, new String[] {"10"}, true, true).actionPerformed(null);
        assertEquals(Amounts.parse("6.65"), window.receipt.getTotal(), shown.toString());
        assertEquals(List.of(), shown);
    }

    @Test
    void theMarkupKeyPutsItsRateOnALineThatHasAnEqualDiscount() throws Exception {
        sell("1001");
        sell("1001");
        window.selectIndex(0);
        new DiscountKeyListener(window, new String[] {"10"}, true, true).actionPerformed(null);
        new DiscountKeyListener(window, new String[] {"10"}, false, true).actionPerformed(null);
        assertEquals(Amounts.parse("7.35"), window.receipt.getTotal(), shown.toString());
    }

    @Test
    void aReceiptIsChargedToAHotelRoomOnlyWithTheHotelSystemOfTheLicence() throws Exception {
        sell("1001");
        // With no hotel system, only that message is shown and no document is written.
        new HotelRoomWzAction(window).actionPerformed(null);

        assertEquals(List.of("Nie znaleziono aktywnego systemu hotelowego."), shown);
        assertEquals(List.of(), savedDocuments());
    }

    @Test
    void theDiscountRulesAreBlockedOnTheReceiptOnlyWhenConfirmed() {
        // With NO, the discount rules stay unblocked; with YES, they are blocked on the receipt.
        answer = Answer.NO;
        new DiscountRuleBlockListener(window).actionPerformed(null);
        assertFalse(window.receipt.getDiscountBlock().isBlocked());

        answer = Answer.YES;
        new DiscountRuleBlockListener(window).actionPerformed(null);
        assertTrue(window.receipt.getDiscountBlock().isBlocked());
    }

    @Test
    void withAPrinterOnLineTheWzIsChosenBeforeTheFirstLine() throws Exception {
        // With the printer online, a WZ cannot be chosen once the receipt has a line; one message
        // is shown.
        AppContext.getConfigStore().setValue("FiscalPrinter", "OnlineMode", "Y");
        sell("1001");
        new SaveWzAction(window).actionPerformed(null);
        assertEquals(1, shown.size());

        // On an empty receipt, the WZ button switches the type to WZOnline and puts the printer in
        // WZ mode. The next press, with a line, saves the WZ and ends that mode.
        window.newDocument(DocumentMode.RECEIPT, "");
        new SaveWzAction(window).actionPerformed(null);
        assertEquals(PresentType.WZOnline, window.receipt.getDocumentType());
        assertTrue(AppContext.getPrinter().isWzMode());
        sell("1001");
        new SaveWzAction(window).actionPerformed(null);
        assertEquals(List.of("EXTERNAL_RELEASE 14 1 3.5"), savedDocuments(), shown.toString());
        assertFalse(AppContext.getPrinter().isWzMode());
    }

    /** The additional cashier is the receipt's and the session's assignment, which CashierAssignListener shows and removes on an empty entry line. */
    @Test
    void theAdditionalCashierIsTheOperatorOfTheLoginTyped() {
        // A login no operator has: one message and no assignment.
        type("nikt");
        new AdditionalCashierAction(window).actionPerformed(null);
        assertEquals(1, shown.size());
        assertTrue(window.receipt.getCashierAssignment().isEmpty());

        // The cashier's login assigns its operator to both the receipt and the cashier session.
        type("anna");
        new AdditionalCashierAction(window).actionPerformed(null);
        assertEquals("Anna Kasjer", window.receipt.getCashierAssignment().getOperator().getName());
        assertEquals("Anna Kasjer", AppContext.getCashierSession().getOperator().getName());

        // Pressed again, the assigned operator's name is shown as the second message, and both
        // assignments are removed.
        new AdditionalCashierAction(window).actionPerformed(null);
        assertEquals("Anna Kasjer", shown.get(1));
        assertTrue(window.receipt.getCashierAssignment().isEmpty());
        assertTrue(AppContext.getCashierSession().isEmpty());
    }

    /** A prompt's answer: the text typed, then OK. */
    private static void answer(String text) throws Exception {
        // The prompt is filled and closed on the event thread; close(true) accepts it, as OK does.
        PromptDialog prompt = showing(PromptDialog.class);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            find(prompt.getContentPane(), javax.swing.JTextField.class).setText(text);
            prompt.close(true);
        });
    }

    /**
     * The label buttons ask the count of each line's labels (LabelQuantityHandler); above [Receipt]
     * MaxLabelCount none is printed. The label printer gets the product's code, name and price.
     */
    @Test
    void theLabelButtonPrintsTheCountAskedOfEachLine() throws Exception {
        // labels() collects what the label printer receives, one list of code, name and price for
        // each label.
        List<List<Object>> labels = labels();
        // 9 exceeds MaxLabelCount 5, so the first press shows one message and prints no label.
        AppContext.getConfiguration().setString("Receipt", "MaxLabelCount", "5");
        sell("1001");
        sell("1001");
        javax.swing.JButton button = new javax.swing.JButton("Etykiety");
        java.awt.event.ActionEvent press = new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, "");
        // invokeLater, so that the test thread can answer the prompt the handler opens.
        javax.swing.SwingUtilities.invokeLater(() -> new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_PrintLabels.toString(), new String[0], press));
        answer("9");
        await(() -> shown.size() == 1);

        javax.swing.SwingUtilities.invokeLater(() -> new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_PrintLabels.toString(), new String[0], press));
        // 3 labels for each of the two lines makes 6; the first is Chleb's code, name and price.
        answer("3");
        await(() -> labels.size() == 6);
        assertEquals(List.of("1001", "Chleb", Amounts.parse("3.50")), labels.get(0));
    }

    /** Without a weight on the scale the ReadWeight button asks it typed, and WeightHandler makes it the next line's quantity. */
    @Test
    void theReadWeightButtonTakesATypedWeightWithoutOneOnTheScale() throws Exception {
        // A weight of 0.75 on the scale becomes the quantity of the next line sold.
        AppContext.getScale().setWeight(Amounts.parse("0.75"));
        new ReadWeightAction(window).actionPerformed(null);
        sell("1002");
        assertEquals(0, quantity(0).compareTo(Amounts.parse("0.75")), shown.toString());

        AppContext.getScale().setWeight(null);
        // With no weight, the action prompts for one. pół is refused and the prompt stays open;
        // 1,5 is accepted with a comma.
        javax.swing.SwingUtilities.invokeLater(() -> new ReadWeightAction(window).actionPerformed(null));
        PromptDialog prompt = showing(PromptDialog.class);
        answer("pół");
        assertTrue(prompt.isShowing());
        answer("1,5");
        await(() -> !prompt.isShowing());
        // The typed weight becomes the quantity of the second line, index 1.
        javax.swing.SwingUtilities.invokeAndWait(() -> sell("1002"));
        assertEquals(0, quantity(1).compareTo(Amounts.parse("1.5")), shown.toString());
        AppContext.getScale().setWeight(null);
    }

    /** The external order's import asks its number in OrderNumberDialog; an empty one is refused there. */
    @Test
    void theRowsOfTheExternalOrderWhoseNumberIsAskedGoOnTheReceipt() throws Exception {
        // a new order as the back office makes it (MiniMarketActions.newExternalOrder: the open mode INACTIVE_RECEIPT) and saves it
        DocumentView order = DocumentLoader.createDocument(AppContext.getDatabase(), null, null, 1012, null, null, DocumentKind.INACTIVE_RECEIPT, true, null);
        // Order ZO/1 holds 2 × 1001 and 0.5 × 1002, so once imported it totals 7.00 + 20.00 =
        // 27.00.
        order.setNumber("ZO/1");
        order.getItems().addRow().setCode("1001");
        order.getItems().getRow(0).setQuantity(Amounts.of(2));
        order.getItems().addRow().setCode("1002");
        order.getItems().getRow(1).setQuantity(Amounts.parse("0.5"));
        // Saved through the connection, so the import can find the order by its number.
        DocumentLoader.save(AppContext.getConnection(), order);
        javax.swing.JButton button = new javax.swing.JButton("Zamówienie");
        java.awt.event.ActionEvent press = new java.awt.event.ActionEvent(button, java.awt.event.ActionEvent.ACTION_PERFORMED, "");
        // invokeLater, because the handler opens OrderNumberDialog and the test thread has to fill
        // it.
        javax.swing.SwingUtilities.invokeLater(() -> new ButtonActionHandler(window, null).handleButton(RcptOperType.RcptOperType_ImportExternalOrder.toString(), new String[0], press));
        PanelHost dialog = showing(PanelHost.class);
        // OK with an empty number shows the refusal, and the dialog stays open for a second try.
        javax.swing.SwingUtilities.invokeAndWait(() -> find(dialog, javax.swing.JButton.class, "Ok").doClick());
        assertEquals(List.of("Numer zamówienia nie może być pusty"), shown);
        assertTrue(dialog.isShowing());

        javax.swing.SwingUtilities.invokeAndWait(() -> {
            find(dialog, javax.swing.JTextField.class).setText("ZO/1");
            find(dialog, javax.swing.JButton.class, "Ok").doClick();
        });
        // The rows are awaited because they arrive only after the dialog's OK.
        await(() -> window.receipt.getLines().size() == 2);
        assertEquals(Amounts.parse("27.00"), window.receipt.getTotal(), shown.toString());
    }

    @Test
    void aRateTypedForTheDiscountKeyIsTheLastLinesAndTheNextLinesRate() throws Exception {
        sell("1001");
        // A rate typed into the discount panel's field: the key applies it to the last line, 3.50
        // to 3.15, and keeps 10 as the next line's discount.
        window.discountPanel.getDiscountField().setText("10");
        new DiscountKeyListener(window, new String[0], true, true).actionPerformed(null);
        assertEquals(Amounts.parse("3.15"), window.receipt.getTotal(), shown.toString());
        assertEquals(0, window.discountPanel.getNextItemDiscount().compareTo(Amounts.of(10)));

        // The next Chleb line takes the pending 10%: 3.15 + 3.15 = 6.30. A second press of the key
        // clears the pending rate.
        sell("1001");
        assertEquals(Amounts.parse("6.30"), window.receipt.getTotal(), shown.toString());
        new DiscountKeyListener(window, new String[0], true, true).actionPerformed(null);
        assertTrue(window.discountPanel.getNextItemDiscount().isZero());
    }
}
