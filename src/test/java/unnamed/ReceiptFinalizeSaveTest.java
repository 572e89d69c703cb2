package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.fptprinter.FptPrinterStandIn;

/**
 * A paid receipt of the sale window closed by its activation (ReceiptActivationTask): saved in
 * the database, printed on the fiscal printer that stands on this machine, and activated; a
 * printer that fails leaves it saved but not activated. The payment screen's Pay starts it
 * (SaveStatusListener), and a step that fails keeps the screen open for another try.
 */
class ReceiptFinalizeSaveTest extends ProgramDatabaseTest {

    /** The steps that the save reports, in order; onFinished lets the test go on. */
    static class Steps implements ProgressTask {
        final List<String> steps = new ArrayList<String>();
        final CountDownLatch finished = new CountDownLatch(1);

        public void onBegin() { steps.add("begin"); }
        public void onSaveStarted() { steps.add("save"); }
        public void onSaveFinished() { steps.add("saved"); }
        public void onSaveError(Exception error) { steps.add("save error"); }
        public void onPrintStarted() { steps.add("print"); }
        public void onPrintFinished() { steps.add("printed"); }
        public void onPrintError(Exception error) { steps.add("print error"); }
        public void onMarkedPrinted() { steps.add("activated"); }
        public void onCorrectionError(Exception error) { steps.add("correction error"); }
        public void onMessages(String[] messages) { }
        public void onPrintMessages(String[] messages) { }
        public void onChangeCalculated(Amount first, Amount second) { }
        public void onFinished() { steps.add("finished"); finished.countDown(); }
        public void onTopUpAcceptError(PaymentException error) { steps.add("top-up error"); }
        public void onTopUpAuthorizationStarted() { }
        public void onTopUpAuthorizationFinished() { }
        public void onTopUpPrintStarted() { }
        public void onTopUpPrintFinished() { }
        public void onTopUpPrintError(PaymentException error) { }
        public void onExtraDocumentsStarted() { }
        public void onExtraDocumentsFinished() { }
        public void onExtraDocumentsError(Exception error) { }
        public boolean confirm(String question) { return false; }
        public void showStatus(String status) { }
        public void showInfo(String message) { }
    }

    /** The window over the payment screen, keeping the errors it shows. */
    static final class Frame extends AppContext {
        final List<String> errors = new ArrayList<String>();

        @Override
        public void showError(String title, String message, Throwable cause) {
            errors.add(message);
        }
    }

    private ProductListModel window;

    @BeforeEach
    void paidReceipt() throws Exception {
        pl.com.galnolix.pcpos7.application.main.AppContext.start(dir.resolve("pcpos7.conf").toString(),
                pl.com.galnolix.pcpos7.application.main.StartupProfile.PcPos7);
        try (Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO PaymentForm (Name, Kind, ChangeAllowed) VALUES ('Gotowka', 'CASH', true)");
            st.execute("INSERT INTO Currency (Code, Name, Rate) VALUES ('PLN', 'Zloty', 1), ('EUR', 'Euro', 4.3)");
            st.execute("INSERT INTO Product (Code, Name, SalePrice, VatRate) VALUES ('CH1', 'Chleb', 15.00, 8)");
        }
        window = new ReceiptScreen(new MainAppFrame("test"));
        Product bread = Product.findByCode(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), "CH1");
        ReceiptItem item = new ReceiptItem(bread, Amounts.parse("2"));
        item.setSalePrice(Amounts.parse("15.00"));
        window.receipt.receiptDocument.addOrFindItem(item, false);
        PaymentLists payments = PaymentLists.load(window.receipt.getTotal());
        payments.get(0).get(0).setAmount(Amounts.parse("50.00"));
        window.receipt.paymentReceipt = payments;
        window.receipt.model = window;
    }

    private List<String> activate() throws Exception {
        Steps steps = new Steps();
        window.receipt.activate(steps);
        assertTrue(steps.finished.await(20, TimeUnit.SECONDS));
        return steps.steps;
    }

    private static String query(String sql) throws Exception {
        StringBuilder rows = new StringBuilder();
        try (Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement();
                ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    rows.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.append(';');
            }
        }
        return rows.toString();
    }

    private static void printer(String code, int port) throws Exception {
        ConfigStore2 config = pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration();
        config.setString("FiscalPrinter", "PrimaryPrinter", code);
        config.setString("PrimaryFiscalPrinterParams", "ConnectionType", "Ethernet");
        config.setString("PrimaryFiscalPrinterParams", "Port", "localhost:" + port);
    }

    @Test
    void paidReceiptIsSavedPrintedOnTheFiscalPrinterAndActivated() throws Exception {
        try (FptPrinterStandIn standIn = new FptPrinterStandIn(0)) {
            printer("UposFPT88FVA", standIn.getPort());

            assertEquals(List.of("begin", "save", "saved", "print", "printed", "activated", "finished"), activate());

            String number = window.receipt.document.getNumber();
            // the printer's number of the receipt: the first closed today
            assertEquals("RECEIPT|1|t|1|UposFPT88FVA;", query("SELECT Kind, Status, Printed, FiscalNumber, FiscalDevice FROM Document WHERE Number = '" + number + "'"));
            assertEquals("CH1|2.000|15.00|30.00|8.00;", query("SELECT ItemCode, Quantity, Price, RowValue, VatRate FROM DocumentRow r JOIN Document d ON d.DocId = r.DocId"));
            assertEquals("Gotowka|CASH|PLN|50.00;Gotowka|CASH|PLN|-20.00;", query("SELECT FormName, Kind, Currency, Amount FROM DocumentPayment ORDER BY RowNo"));
            List<String> commands = standIn.getCommands();
            assertTrue(commands.contains("T|a30.00"), commands.toString());
            assertTrue(commands.contains("t|50.00"), commands.toString());
            assertTrue(commands.contains("ra|15.00 x 2.00|30.00"), commands.toString());
            assertEquals(ReceiptState.FINISHED, window.receipt.getState());
            assertFalse(window.receipt.canActivate());
        }
    }

    /** The whole receipt's discount (the sale window's "Rabat 10%" key) is spread over the saved rows by their value. */
    @Test
    void theWholeReceiptsDiscountIsSavedInTheRowsThatSumToWhatWasPaid() throws Exception {
        printer("SpoofFiscalPrinter", 0);
        try (Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO Product (Code, Name, SalePrice) VALUES ('WO1', 'Woda', 7.70)");
        }
        ReceiptItem water = new ReceiptItem(Product.findByCode(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), "WO1"), Amounts.parse("1"));
        water.setSalePrice(Amounts.parse("7.70"));
        window.receipt.receiptDocument.addOrFindItem(water, false);
        new DiscountKeyListener(window, new String[] {"10"}, true, false).actionPerformed(null);
        assertEquals(Amounts.parse("33.93"), window.receipt.getTotal());
        window.receipt.paymentReceipt = PaymentLists.load(window.receipt.getTotal());
        window.receipt.paymentReceipt.get(0).get(0).setAmount(Amounts.parse("33.93"));

        activate();

        assertEquals("27.00;6.93;", query("SELECT RowValue FROM DocumentRow ORDER BY RowNo"));
    }

    /** A printer that does not answer: the receipt stays saved inactive, not printed, and may be activated again. */
    @Test
    void receiptThatThePrinterRefusesStaysSavedButInactive() throws Exception {
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        printer("UposFPT88FVA", port);

        assertEquals(List.of("begin", "save", "saved", "print", "print error", "finished"), activate());

        assertEquals("0|f;", query("SELECT Status, Printed FROM Document WHERE Kind = 'RECEIPT'"));
        assertFalse(window.receipt.receiptOpenOnPrinter);
        assertEquals(ReceiptState.INACTIVE_SAVED, window.receipt.getState());
        assertTrue(window.receipt.canActivate());
    }

    /** The spoof printer prints nothing: the fiscal print is skipped and the receipt activated as printed. */
    @Test
    void spoofPrinterSkipsTheFiscalPrint() throws Exception {
        printer("SpoofFiscalPrinter", 0);

        assertEquals(List.of("begin", "save", "saved", "print", "printed", "activated", "finished"), activate());

        assertEquals("1|t|0;", query("SELECT Status, Printed, FiscalNumber FROM Document WHERE Kind = 'RECEIPT'"));
        assertTrue(window.receipt.document.getPrintState() instanceof SkippedFiscalOutcome);
    }

    /** An activated receipt is not activated twice. */
    @Test
    void activatedReceiptIsRefusedASecondTime() throws Exception {
        printer("SpoofFiscalPrinter", 0);
        activate();

        assertEquals(List.of("begin", "save", "save error", "finished"), activate());
        assertEquals("1;", query("SELECT COUNT(*) FROM Document WHERE Kind = 'RECEIPT'"));
    }

    /**
     * The sale window's WZ save (SaveWzAction, SaveWzListener) issues the receipt as an external
     * release through WzActivationTask: saved as one, printed on the text printer and activated.
     */
    @Test
    void externalReleaseIsSavedPrintedOnTheTextPrinterAndActivated() throws Exception {
        assertTrue(window.saveDocument(DocumentMode.WZ_STANDARD, null));

        assertEquals("14|EXTERNAL_RELEASE|1;", query("SELECT DocType, Kind, Status FROM Document"));
        assertEquals("CH1|2.000|30.00;", query("SELECT p.Code, r.Quantity, r.RowValue FROM DocumentRow r JOIN Product p ON p.ProductId = r.ProductId"));
        assertTrue(java.nio.file.Files.readString(dir.resolve("lpt.txt")).contains("Chleb 2.000 x 15.00 = 30.00"));
        assertEquals(ReceiptState.FINISHED, window.receipt.getState());
        assertTrue(window.receipt.isClosed());
    }

    /**
     * The sale window's RW save (SaveRwAction) goes through ReceiptSaveTask: saved as an internal
     * issue, printed on the text printer, activated, and its receipt's data printed on the fiscal printer.
     */
    @Test
    void internalIssueIsSavedPrintedOnTheTextPrinterAndActivated() throws Exception {
        try (FptPrinterStandIn standIn = new FptPrinterStandIn(0)) {
            printer("UposFPT88FVA", standIn.getPort());

            assertTrue(window.saveDocument(DocumentMode.RW, null));

            assertEquals("15|INTERNAL_ISSUE|1;", query("SELECT DocType, Kind, Status FROM Document"));
            assertTrue(java.nio.file.Files.readString(dir.resolve("lpt.txt")).startsWith("RW "));
            assertTrue(standIn.getCommands().contains("ra|15.00 x 2.00|30.00"), standIn.getCommands().toString());
            assertEquals(ReceiptState.FINISHED, window.receipt.getState());
        }
    }

    /** A sale window over the frame whose receipt, of the type, has one line of bread. */
    private void newReceipt(MainAppFrame frame, PresentType type) throws Exception {
        window = new ReceiptScreen(frame);
        window.receipt.setDocumentType(type);
        window.receipt.receiptDocument.addOrFindItem(new ReceiptItem(Product.findByCode(
                pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), "CH1"), Amounts.parse("1")), false);
    }

    /**
     * A packaging acceptance (ReceiptSaveTask2) is saved with no payment, printed on the text
     * printer, and stored active.
     */
    @Test
    void aDocumentWithoutPaymentIsSavedAndPrinted() throws Exception {
        newReceipt(new MainAppFrame("test"), PresentType.PrzyjecieOpakowan);

        assertTrue(window.saveDocument(DocumentMode.RECEIPT, null));

        assertEquals("1|PRZYJECIE_ZUZYTYCH_OPAKOWAN|1;", query("SELECT DocType, Kind, Status FROM Document"));
        assertEquals("", query("SELECT * FROM DocumentPayment"));
        assertTrue(java.nio.file.Files.readString(dir.resolve("lpt.txt")).startsWith("PrzyjecieOpakowan "));
        assertEquals(ReceiptState.FINISHED, window.receipt.getState());
        assertTrue(window.receipt.isClosed());
    }

    /**
     * A prepaid product (table Product, ProductType 3), one a receipt: with an operator named
     * ([Prepaid] Provider) its service takes the top-up as the line is entered, at the value typed
     * (PrepaidTopUpDialog), which the line sells at; the save takes none of its own and confirms that
     * one after the print, the cashier told its code. With none named (Other) the save's top-up is
     * refused and the receipt stays inactive; another try is refused as a top-up refused before.
     */
    @Test
    void aPrepaidTopUpIsTakenAtItsValueAsItsLineIsEnteredAndConfirmedAfterThePrint() throws Exception {
        printer("SpoofFiscalPrinter", 0);
        try (Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO Product (Code, Name, SalePrice, ProductType) VALUES ('P1', 'Doladowanie', 20.00, 3)");
        }
        loadProducts();
        List<String> errors = new ArrayList<String>();
        List<String> steps = new ArrayList<String>();
        for (String provider : new String[] {"Operator", "Other"}) {
            pl.com.galnolix.pcpos7.application.main.AppContext.getConfigStore().setString("Prepaid", "Provider", provider);
            window = new ReceiptScreen(errorFrame(errors));
            Thread topUp = new Thread(() -> {
                try {
                    PrepaidTopUpDialog dialog = showing(PrepaidTopUpDialog.class);
                    javax.swing.SwingUtilities.invokeAndWait(() -> {
                        findAll(dialog.getContentPane(), javax.swing.JTextField.class).get(0).setText("600100200");
                        findAll(dialog.getContentPane(), javax.swing.JTextField.class).get(1).setText("25.00");
                        dialog.close(true);
                    });
                } catch (Exception ex) {
                    // none asked
                }
            });
            topUp.setDaemon(true);
            topUp.start();
            sell("P1");
            topUp.interrupt();
            sell("P1");
            assertTrue(errors.remove(0).endsWith(NonFoodMessages.getInstance().getString("TProductInteractiveProvider.Tylko_jedno_doladowanie_na_paragonie")));
            assertEquals(List.of(), errors);
            // by the save no operator is named: a top-up of its own would be refused
            pl.com.galnolix.pcpos7.application.main.AppContext.getConfigStore().setString("Prepaid", "Provider", "Other");
            window.receipt.paymentReceipt = PaymentLists.load(window.receipt.getTotal());
            window.receipt.paymentReceipt.get(0).get(0).setAmount(window.receipt.getTotal());
            for (int i = 0; i < (provider.equals("Other") ? 2 : 1); i++) {
                Steps save = new Steps() {
                    public void onTopUpAuthorizationStarted() { steps.add("top-up"); }
                    public void onTopUpPrintStarted() { steps.add("confirm"); }
                    public void showInfo(String message) { steps.add(message); }
                    public void onTopUpAcceptError(PaymentException error) { steps.add(error.getMessage()); }
                };
                window.receipt.activate(save);
                assertTrue(save.finished.await(20, TimeUnit.SECONDS));
                steps.add(String.join(", ", save.steps));
            }
        }

        assertEquals(List.of("begin, save, saved, top-up, print, printed, confirm, P1, activated, finished",
                "begin, save, saved, top-up, " + NonFoodMessages.getInstance().getString("TVEReceipt.Nie_zdefiniowano_uslugi_doladowan") + ", finished",
                "begin, save, saved, top-up, Doładowanie zostało wcześniej odrzucone. Usuń doładowanie z paragonu, wprowadź ponownie i zaakceptuj transakcję., finished"),
                steps);
        assertEquals("1|25.00;0|20.00;", query("SELECT d.Status, r.RowValue FROM Document d JOIN DocumentRow r ON r.DocId = d.DocId WHERE d.Kind = 'RECEIPT' ORDER BY d.DocId"));
    }

    /**
     * With a limit of the drawer's cash set ([UiNonFood] ExceededCashLimitWarning), a pay-in and a
     * sale that leave more cash in it are shown over the sale window (CashLimitListener); without a
     * limit nothing is.
     */
    @Test
    void aPayInOrASaleOverTheCashLimitIsShown() throws Exception {
        printer("SpoofFiscalPrinter", 0);
        List<String> errors = new ArrayList<String>();
        newReceipt(errorFrame(errors), PresentType.SprzedazDet);
        Settings.getDisplayConfig().setExceededCashLimitWarning(40);
        window.inputPanel.getInputField().setText("30");
        new CashInAction(window).actionPerformed(null);
        assertEquals(List.of(), errors);

        window.receipt.paymentReceipt = PaymentLists.load(window.receipt.getTotal());
        window.receipt.paymentReceipt.get(0).get(0).setAmount(Amounts.parse("20.00"));
        activate();
        window.closeReceipt();
        // 30.00 paid in, 15.00 of the receipt (20.00 less 5.00 change)
        assertEquals(List.of("Przekroczono limit gotówki w kasie.\nStan gotówki w kasie: 45.00"), errors);

        Settings.getDisplayConfig().setExceededCashLimitWarning(0);
        window.inputPanel.getInputField().setText("10");
        new CashInAction(window).actionPerformed(null);
        assertEquals(1, errors.size());
    }

    /** The code goes on the window's receipt with the add-by-barcode button. */
    private void sell(String code) {
        window.inputPanel.getInputField().setText(code);
        new AddItemByBarcodeAction(window).actionPerformed(null);
    }

    /**
     * A product of type vignette (table Product, ProductType 5) sold alone makes the receipt a
     * vignette note (ReceiptItemEditor), saved with no payment, printed on the text printer and
     * stored active (ReceiptSaveAndPrintTask); after another product it is refused.
     */
    @Test
    void aVignetteSoldAloneIsSavedAsAVignetteNoteAndRefusedAfterAnotherProduct() throws Exception {
        try (Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO Product (Code, Name, SalePrice, ProductType) VALUES ('W1', 'Winieta', 50.00, 5)");
        }
        loadProducts();
        List<String> errors = new ArrayList<String>();
        window = new ReceiptScreen(errorFrame(errors));
        sell("W1");
        assertEquals(PresentType.NotaObciazeniowa, window.receipt.getDocumentType(), errors.toString());

        assertTrue(window.saveDocument(DocumentMode.RECEIPT, null));

        assertEquals("1|NOTA_OBCIAZENIOWA|1;", query("SELECT DocType, Kind, Status FROM Document"));
        assertEquals("", query("SELECT * FROM DocumentPayment"));
        assertTrue(java.nio.file.Files.readString(dir.resolve("lpt.txt")).startsWith("NotaObciazeniowa "));
        new NewReceiptAction(window).actionPerformed(null);
        sell("CH1");
        sell("W1");
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).endsWith(Messages2.getBundle().getString("TReceiptItemEditor.Winietka_moze_byc_sprzedana_tylko_osobnym_dokumentem")), errors.get(0));
        assertEquals(1, window.receipt.getItemCount());
    }

    /**
     * The vignette note's save (ReceiptSaveAndPrintTask) and the gift issue's (ReceiptSaveTask2)
     * tell the cashier events of their close: the total of the window's lines, though neither has
     * a payment, and the document's number.
     */
    @Test
    void theNotesAndGiftIssuesCloseEventsCarryTheirTotalAndNumber() throws Exception {
        try (Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO Operator (Login, Name, Password, RoleLevel) VALUES ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        MainAppFrame frame = new MainAppFrame("test");
        SessionLogin session = SessionLogin.getInstance(frame);
        session.setCredentials("anna", "tajne");
        session.register(new pl.com.galnolix.pcpos7.application.main.OperatorLogin(), null);
        session.checkLoginResult();

        List<String> note = closeEvents(frame, PresentType.NotaObciazeniowa);
        assertEquals(List.of("NotaWinietkowa|15.00|" + window.receipt.document.getNumber()), note);
        List<String> gift = closeEvents(frame, PresentType.WydaniePrezentu);
        assertEquals(List.of("WydaniePrezentu|15.00|" + window.receipt.document.getNumber()), gift);
    }

    /** Saves a new document of the kind with one line and gives the close events it sent. */
    private List<String> closeEvents(MainAppFrame frame, PresentType kind) throws Exception {
        newReceipt(frame, kind);
        List<String> closed = new ArrayList<String>();
        window.receipt.cashierEvents = window.receipt.eventSink = new pl.com.galnolix.cashierevents.EventExport("localhost", 0, new byte[0]) {
            @Override
            public void record(int register, int sequenceNumber, Amount total, String payments, int number, String kind,
                    pl.com.galnolix.cashierevents.CashierEventListener listener) {
                closed.add(kind + "|" + total + "|" + number);
            }

            @Override
            public void notifyDocumentSaved(ItemKey documentId, CalendarDate date, Amount total, String payments, int number,
                    String kind, pl.com.galnolix.cashierevents.CashierEventListener listener) {
                closed.add(kind + "|" + total + "|" + number);
            }
        };
        assertTrue(window.saveDocument(DocumentMode.RECEIPT, null));
        return closed;
    }

    /** The database refuses the packaging acceptance: the operator is told, and the receipt stays open for editing. */
    @Test
    void packagingAcceptanceThatTheDatabaseRefusesStaysOpen() throws Exception {
        List<String> errors = new ArrayList<String>();
        newReceipt(errorFrame(errors), PresentType.PrzyjecieOpakowan);
        try (Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement()) {
            st.execute("DROP TABLE DocumentRow CASCADE");
        }

        assertFalse(window.saveDocument(DocumentMode.RECEIPT, null));

        assertEquals(List.of(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_zapisu_paragonu_do_bazy")), errors);
        assertEquals("", query("SELECT * FROM Document"));
        assertFalse(window.receipt.isClosed());
        assertFalse(window.receipt.document.isEditingLocked());
    }

    /** A text printer that can't be written to: the operator declines another try, and the WZ is still activated. */
    @Test
    void externalReleaseIsActivatedWhenThePrintIsNotRepeated() throws Exception {
        pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().setString("MatrixPrinter", "Port", dir.resolve("none/lpt.txt").toString());
        List<String> asked = new ArrayList<String>();
        newReceipt(new MainAppFrame("test") {
            @Override
            public Answer ask(String title, String message) {
                asked.add(message);
                return Answer.NO;
            }
        }, PresentType.SprzedazDet);

        assertTrue(window.saveDocument(DocumentMode.WZ_PARAGONOWA, null));

        assertEquals(1, asked.size());
        assertTrue(asked.get(0).startsWith(Messages.getBundle().getString("TReceiptEditor.Blad_podczas_wydruku_WZ")), asked.toString());
        assertEquals("13|RECEIPT_EXTERNAL_RELEASE|1;", query("SELECT DocType, Kind, Status FROM Document"));
    }

    /** Pays the window's receipt in cash on its payment screen, as the sale window's openPayment hands it over. */
    private PaymentDialog pay(Frame frame) throws Exception {
        PaymentDialog dialog = new PaymentDialog(frame, PaymentLists.load(window.receipt.getTotal()));
        dialog.frontEditor = window.receipt;
        dialog.loyaltyReceipt = window;
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            dialog.amountInput.setValue(Amounts.parse("50.00"));
            dialog.rows.get(0).button.doClick();
            new PayAmountAction(dialog).actionPerformed(null);
        });
        return dialog;
    }

    @Test
    void payingOnThePaymentScreenSavesPrintsAndActivatesTheReceipt() throws Exception {
        try (FptPrinterStandIn standIn = new FptPrinterStandIn(0)) {
            printer("UposFPT88FVA", standIn.getPort());
            Frame frame = new Frame();

            PaymentDialog dialog = pay(frame);

            await(dialog::isAccepted);
            assertEquals("1|t;", query("SELECT Status, Printed FROM Document WHERE Kind = 'RECEIPT'"));
            // the change is saved as a row of its own: the payments sum to what was paid
            assertEquals("Gotowka|50.00;Gotowka|-20.00;", query("SELECT FormName, Amount FROM DocumentPayment ORDER BY RowNo"));
            assertTrue(standIn.getCommands().contains("t|50.00"), standIn.getCommands().toString());
            assertEquals(ReceiptState.FINISHED, window.receipt.getState());
            assertTrue(frame.errors.isEmpty(), frame.errors.toString());
        }
    }

    /**
     * The printer does not answer: the error is shown, the screen takes the payment again and the
     * receipt stays open; paid again once the printer answers, the receipt is saved once.
     */
    @Test
    void failedPrintKeepsThePaymentScreenOpenForAnotherTry() throws Exception {
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        printer("UposFPT88FVA", port);
        Frame frame = new Frame();

        PaymentDialog dialog = pay(frame);

        await(() -> !frame.errors.isEmpty() && dialog.amountInput.isEnabled());
        assertEquals(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad_podczas_wydruku_paragonu_na_drukarce"), frame.errors.get(0));
        assertFalse(dialog.isAccepted());
        assertFalse(window.receipt.isClosed());

        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("ReceiptActivation")));
        try (FptPrinterStandIn standIn = new FptPrinterStandIn(port)) {
            javax.swing.SwingUtilities.invokeAndWait(() -> new PayAmountAction(dialog).actionPerformed(null));
            await(dialog::isAccepted);
        }
        assertEquals("1|t;", query("SELECT Status, Printed FROM Document WHERE Kind = 'RECEIPT'"));
    }

    /** The preliminary bill belongs to the gastronomy mode, which the licence refuses: its button prints nothing. */
    @Test
    void preliminaryBillIsRefusedWithoutTheGastronomyLicence() throws Exception {
        try (FptPrinterStandIn standIn = new FptPrinterStandIn(0)) {
            printer("UposFPT88FVA", standIn.getPort());

            new PrintPreliminaryReceiptListener(window).actionPerformed(null);

            assertEquals(List.of(), standIn.getCommands());
        }
    }
}
