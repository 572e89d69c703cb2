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

    private final List<String> shown = new ArrayList<>();
    private Answer answer = Answer.YES;
    private MainAppFrame frame;
    private ProductListModel window;

    @BeforeEach
    void logIn() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice) values ('1001', 'Chleb', 'szt', 5, 3.50), ('1002', 'Ser', 'kg', 5, 40.00)");
        }
        frame = new MainAppFrame("test") {
            @Override
            public void showMessage(String title, String message) {
                shown.add(message);
            }

            @Override
            public void showError(String title, String message) {
                shown.add(message);
            }

            @Override
            public Answer ask(String title, String message) {
                return answer;
            }
        };
        SessionLogin login = SessionLogin.getInstance(frame);
        login.setCredentials("anna", "tajne");
        login.register(new OperatorLogin(), null);
        login.checkLoginResult();
        frame.openDesktop(AppContext.getSession().getOperator());
        window = (ProductListModel) frame.workspace.getTabs()[0];
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    private void type(String text) {
        window.inputPanel.getInputField().setText(text);
    }

    /** The code goes on the receipt with the add-by-barcode button. */
    private void sell(String code) {
        type(code);
        new AddItemByBarcodeAction(window).actionPerformed(null);
    }

    private int safeOperations() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement();
                ResultSet rs = s.executeQuery("select count(*) from SafeOperation")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    void theLockButtonLocksTheSessionUntilItIsUnlocked() {
        assertTrue(AppServices.getController().isReady());

        new ShowDocumentAction(window).actionPerformed(null);
        assertFalse(AppServices.getController().isReady());

        AppServices.getController().setRunning(false);
        assertTrue(AppServices.getController().isReady());
    }

    @Test
    void paymentsIntoAndOutOfTheSafeMakeItsState() {
        type("100");
        new SafePayInAction(window).actionPerformed(null);
        type("30,50");
        new SafePayOutAction(window).actionPerformed(null);
        new SafeStateReportAction(window).actionPerformed(null);

        assertEquals(List.of("69.50"), shown);
    }

    @Test
    void anInventoryStatesWhatTheSafeHoldsWhateverWasPaidBefore() {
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
        answer = Answer.NO;
        type("100");
        new SafePayInAction(window).actionPerformed(null);
        assertEquals(0, safeOperations());

        answer = Answer.YES;
        type("");
        new SafePayInAction(window).actionPerformed(null);
        assertEquals(0, safeOperations());
        assertEquals(1, shown.size());

        new SafeOpenAction(window).actionPerformed(null);
        assertEquals(1, safeOperations());
    }

    private Amount quantity(int line) throws Exception {
        return window.receipt.getLines().getQuantity(line);
    }

    @Test
    void aQuantityTypedBeforeTheBarcodeIsTheQuantityOfItsLine() throws Exception {
        type("3");
        new ReceiptQuantityAction(window).actionPerformed(null);
        sell("1001");

        assertEquals(1, window.receipt.getLines().size(), shown.toString());
        assertEquals(0, quantity(0).compareTo(Amounts.of(3)));
    }

    @Test
    void aZeroQuantityIsRefusedAndTheNextLineTakesOnePiece() throws Exception {
        type("0");
        new ReceiptQuantityAction(window).actionPerformed(null);
        assertEquals(1, shown.size());

        sell("1001");
        assertEquals(0, quantity(0).compareTo(Amounts.ONE));
    }

    @Test
    void theWeightOnTheScaleIsTheQuantityOfTheSelectedLine() throws Exception {
        AppContext.getScale().setWeight(Amounts.ONE);
        sell("1002");
        window.selectIndex(0);

        AppContext.getScale().setWeight(Amounts.parse("1.25"));
        new ReadWeightReceiptAction(window).actionPerformed(null);
        assertEquals(0, quantity(0).compareTo(Amounts.parse("1.25")), shown.toString());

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
        assertEquals(List.of(), shown);
    }

    @Test
    void theBarcodeTypedBeforeTheDeleteButtonVoidsTheLastLineOfItsProduct() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into ProductBarcode (Code, ProductCode) values ('5901234123457', '1001')");
        }
        sell("1001");
        sell("1001");

        type("5901234123457");
        new DeleteByBarcodeListener(window).actionPerformed(null);
        assertFalse(window.receipt.getLines().isStorno(0));
        assertTrue(window.receipt.getLines().isStorno(1));

        type("1002");
        new DeleteByBarcodeListener(window).actionPerformed(null);
        assertEquals(1, shown.size());
        assertEquals(Amounts.parse("3.50"), window.receipt.getTotal());
    }

    @Test
    void cashPaidIntoAndOutOfTheDeskIsWrittenApartFromTheSafe() throws Exception {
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
            assertEquals(0, rs.getBigDecimal(2).compareTo(new java.math.BigDecimal("50")));
            assertTrue(rs.next());
            assertEquals("PAY_OUT", rs.getString(1));
        }
    }

    @Test
    void aValueTypedBeforeTheBarcodeIsTheValueOfItsLineAndANegativeOneIsRefused() throws Exception {
        type("-5");
        new PriceEntryAltAction(window).actionPerformed(null);
        assertEquals(1, shown.size());

        type("10");
        new PriceEntryAltAction(window).actionPerformed(null);
        sell("1001");

        assertEquals(Amounts.parse("10.00"), window.receipt.getLines().getItemGrossValue(0));
    }

    private static java.util.Optional<PanelHost> browserWindow() {
        return java.util.Arrays.stream(java.awt.Window.getWindows()).filter(w -> w instanceof PanelHost && w.isVisible())
                .map(w -> (PanelHost) w).filter(w -> "Strona".equals(w.getTitle())).findFirst();
    }

    private static <T> T find(java.awt.Container in, Class<T> type, java.util.function.Predicate<T> which) {
        for (java.awt.Component c : in.getComponents()) {
            if (type.isInstance(c) && which.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof java.awt.Container) {
                T found = find((java.awt.Container) c, type, which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void theWebButtonOpensItsPageInTheBrowserWindowUntilItIsClosed() throws Exception {
        new WebBrowserAction(window, new String[0]).actionPerformed(null);
        assertEquals(1, shown.size());

        javax.swing.SwingUtilities.invokeAndWait(() -> new WebBrowserAction(window,
                new String[] {"http://localhost:8080/karta", "Strona"}).actionPerformed(null));
        PanelHost host = browserWindow().orElseThrow();
        assertTrue(find(host.getContentPane(), javax.swing.JLabel.class,
                l -> l.getText().equals("http://localhost:8080/karta")) != null);

        javax.swing.SwingUtilities.invokeAndWait(() -> find(host.getContentPane(), javax.swing.AbstractButton.class,
                b -> "Zamknij".equals(b.getText())).doClick());
        assertFalse(browserWindow().isPresent());
    }

    @Test
    void theSalePanelTakesPackagingBackOnTheNextLineItSells() throws Exception {
        window.saleController.new SaleReturnPackageAction().actionPerformed(null);
        type("1001");
        window.saleController.new SellPositionAction().actionPerformed(null);

        assertEquals(List.of(), shown);
        assertTrue(window.receipt.getLines().isReturn(0), shown.toString());
        assertEquals(Amounts.parse("-3.50"), window.receipt.getTotal());
    }

    private static javax.swing.JTable shownList() {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof javax.swing.JDialog && w.isVisible()) {
                javax.swing.JTable table = find(((javax.swing.JDialog) w).getContentPane(), javax.swing.JTable.class, t -> true);
                if (table != null) {
                    w.dispose();
                    return table;
                }
            }
        }
        return null;
    }

    @Test
    void thePayInPayOutListShowsTheDesksOperationsButNotTheSafes() throws Exception {
        type("50");
        new CashInAction(window).actionPerformed(null);
        type("100");
        new SafePayInAction(window).actionPerformed(null);
        type("20");
        new CashOutAction(window).actionPerformed(null);

        javax.swing.SwingUtilities.invokeAndWait(() -> new SalePayInPayOutListAction(window).actionPerformed(null));
        javax.swing.JTable list = shownList();
        assertEquals(2, list.getRowCount());
        assertEquals("PAY_OUT", list.getValueAt(0, 1));
        assertEquals("PAY_IN", list.getValueAt(1, 1));
    }

    @Test
    void aNewReceiptStartsOnlyOnceTheOneInProgressIsClosed() throws Exception {
        sell("1001");
        ReceiptEditor first = window.receipt;

        new NewSaleReceiptAction(window).actionPerformed(null);
        assertTrue(window.receipt == first);
        assertEquals(1, shown.size());

        window.closeReceipt();
        new NewSaleReceiptAction(window).actionPerformed(null);
        assertFalse(window.receipt == first);
        assertEquals(0, window.receipt.getLines().size());
    }

    @Test
    void theDocumentListShowsTheNewestDocumentFirst() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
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
        assertFalse(window.isPricePlanAvailable());
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into PricePlan (ProductId, SalePrice, PlanDate) select ProductId, 3.99, current_date + 7 from Product where Code = '1001'");
            s.execute("insert into PricePlan (ProductId, SalePrice, PlanDate) select ProductId, 2.99, current_date - 7 from Product where Code = '1001'");
        }
        assertTrue(window.isPricePlanAvailable());

        javax.swing.SwingUtilities.invokeAndWait(() -> new PricePlanAction(window).actionPerformed(null));
        javax.swing.JTable list = shownList();
        assertEquals(1, list.getRowCount());
        assertEquals(0, new java.math.BigDecimal("3.99").compareTo((java.math.BigDecimal) list.getValueAt(0, 3)));
    }

    @Test
    void aChangeOfOperatorLocksTheSessionForTheNextLogin() {
        new ServiceRefreshListener(window).actionPerformed(null);

        assertFalse(AppServices.getController().isReady());
    }

    @Test
    void theSelfServiceModeIsWrittenButNotHeldWithoutTheLicence() {
        new SetSaleModeAction(window).actionPerformed(null);

        assertTrue(AppContext.getConfigStore().getBoolean("WorkModeSelfService", "TurnOn", false));
        assertFalse(Settings.getDisplayConfig().getWorkModeSelfServiceTurnOn());

        new SetPrintModeAction(window).actionPerformed(null);
        assertFalse(AppContext.getConfigStore().getBoolean("WorkModeSelfService", "TurnOn", true));
    }

    @Test
    void aPriceTypedBeforeTheBarcodeIsThePriceOfItsLineButNotOnAFiscalGiftIssue() throws Exception {
        window.receipt.setDocumentType(PresentType.WydaniePrezentuFiskalnego);
        type("5");
        new PriceEntryAction(window).actionPerformed(null);
        assertEquals(1, shown.size());
        assertEquals(null, window.inputPanel.getPendingPrice());

        window.newDocument(DocumentMode.RECEIPT, "");
        type("4");
        new PriceEntryAction(window).actionPerformed(null);
        sell("1001");
        assertEquals(Amounts.parse("4.00"), window.receipt.getLines().getItemGrossValue(0), shown.toString());
    }

    /** Runs the cash-in button while the authorisation dialog takes the code, or is cancelled without one. */
    private void cashInAuthorisedBy(String code) throws Exception {
        Thread action = new Thread(() -> new CashInAction(window).actionPerformed(null));
        action.start();
        for (int i = 0; i < 200 && action.isAlive(); i++) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isVisible() && w instanceof AuthorizationCodeDialog && code != null) {
                    AuthorizationCodeDialog dialog = (AuthorizationCodeDialog) w;
                    javax.swing.SwingUtilities.invokeAndWait(() -> {
                        find(dialog.getContentPane(), javax.swing.JPasswordField.class, f -> true).setText(code);
                        find(dialog.getContentPane(), javax.swing.AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
                    });
                } else if (w.isVisible() && w instanceof javax.swing.JDialog) {
                    javax.swing.SwingUtilities.invokeAndWait(w::dispose);
                }
            }
            Thread.sleep(50);
        }
        action.join(1000);
    }

    @Test
    void aRightTheCashierLacksTakesTheCodeOfAnOperatorWhoHasItAndIsRefusedWithout() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('kier', 'Kierownik', 'szef', 1)");
        }
        AppContext.getConfigStore().setValue("Privileges", "CashIn", "1");
        new OperatorLogin().login("anna", "tajne".toCharArray());

        type("50");
        cashInAuthorisedBy(null);
        assertEquals(0, safeOperations());

        type("50");
        cashInAuthorisedBy("kier");
        assertEquals(1, safeOperations());
    }

    @Test
    void theRowsOfTheInventoryWhoseNumberIsTypedGoOnTheReceipt() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Document (DocId, DocType, Kind, Number) values (70, 1030, 'INVENTORY', 'IN/7')");
            s.execute("insert into DocumentRow (DocId, RowNo, ItemCode, Quantity) values (70, 1, '1001', 2)");
        }
        type("IN/8");
        new ModifyOrderListener(window).actionPerformed(null);
        assertEquals(1, shown.size());

        type("IN/7");
        new ModifyOrderListener(window).actionPerformed(null);
        assertEquals(1, window.receipt.getLines().size(), shown.toString());
        assertEquals(0, quantity(0).compareTo(Amounts.of(2)));
    }

    @Test
    void theLastReceiptButtonShowsTheReceiptClosedLast() throws Exception {
        new ConfirmDocumentAction(window).actionPerformed(null);
        assertEquals(1, shown.size());

        sell("1001");
        window.closeReceipt();
        new NewSaleReceiptAction(window).actionPerformed(null);
        javax.swing.SwingUtilities.invokeLater(() -> new ConfirmDocumentAction(window).actionPerformed(null));
        javax.swing.JTable list = null;
        for (int i = 0; i < 100 && list == null; i++) {
            Thread.sleep(50);
            list = shownList();
        }
        assertEquals(2, list.getRowCount());
        assertEquals("Chleb", list.getValueAt(0, 0));
        assertEquals("3,50", list.getValueAt(1, 3).toString().replace('.', ','));
    }

    @Test
    void theLastingPackagingReturnTakesEveryLineBackUntilSwitchedOff() throws Exception {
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
}
