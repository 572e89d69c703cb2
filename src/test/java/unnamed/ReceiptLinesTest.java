/*
 * Exercises receipt lines in the cashier's sale window. Each test starts from a fresh login whose
 * desktop holds the sale window in its first tab, and the window is closed afterwards. Codes go in
 * through the entry field's action event. The tests then work on lines directly through the
 * receipt's line list and line editor. They check gross values, totals, voids, unit and weight
 * rules, discount limits, lot reservations, sale restrictions and the loyalty points columns.
 * Refusals are either counted in the error list or caught as exceptions.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ViewMode;

/**
 * The receipt's lines in the cashier's sale window: a code entered on the entry line becomes a
 * line through the line editor, the lines' quantity, price and discount change and the receipt's
 * totals follow. Needs PostgreSQL on localhost:5432 (user and password postgres) and a display.
 */
class ReceiptLinesTest extends ProgramDatabaseTest {

    /**
     * Filled by the frame from errorFrame with every error message shown, so tests can count
     * refusals and search their text.
     */
    private final List<String> errors = new ArrayList<>();
    private MainAppFrame frame;
    private ProductListModel window;

    @BeforeEach
    void openWindow() throws Exception {
        // The two products differ by unit, one counted in whole units and one weighed in kg. The
        // barcode maps to product 1001, so the barcode and the code 1001 both give the same
        // product.
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice) values "
                    + "('1001', 'Chleb', 'szt', 5, 3.50), ('1002', 'Ser', 'kg', 5, 40.00)");
            s.execute("insert into ProductBarcode (Code, ProductCode) values ('5901234123457', '1001')");
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('anna', 'Anna Kasjer', 'tajne', 0)");
        }
        frame = errorFrame(errors);
        // the cashier logs in and the start builds her desktop with the sale window
        logIn(frame);
        // Attaching the logged-in operator in CASHIER_FULL mode builds the desktop. Its first tab
        // is taken as the sale window below.
        new MainFrameController(frame).attach(AppContext.getSession().getOperator(), ViewMode.CASHIER_FULL);
        window = (ProductListModel) frame.workspace.getTabs()[0];
    }

    @AfterEach
    void closeWindow() {
        // The frame is disposed after every test, so no window or its receipt carries over to the
        // next test.
        frame.dispose();
    }

    /** Types the code on the entry line and presses Enter, as the keypad's OK and the scanner do. */
    private void enter(String code) throws Exception {
        // Both steps run on the event thread. postActionEvent fires the field's action listeners
        // as Enter would, and the invokeAndWait means the line is already handled when enter
        // returns.
        SwingUtilities.invokeAndWait(() -> {
            window.inputPanel.getValueField().setText(code);
            window.inputPanel.getValueField().postActionEvent();
        });
    }

    private Object cell(int row, int column) {
        JTable table = window.linesTable.getTable();
        // Reads what the lines table shows, which is text such as "3.50" rather than the stored
        // amount.
        return table.getValueAt(row, column);
    }

    @Test
    void aScannedBarcodeOrATypedIndexBecomesALineAndAnUnknownCodeIsReported() throws Exception {
        enter("5901234123457");
        enter("1001");
        enter("7777");

        // The barcode and 1001 both add a line at 3.50, while 7777 adds none. That gives two rows
        // and a total of 7.00, and the entry field is cleared after the last code.
        assertEquals(2, window.linesTable.getTable().getRowCount(), errors.toString());
        assertEquals("Chleb", cell(0, 0));
        assertEquals("3.50", cell(1, 3));
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).contains("7777"), errors.get(0));
        assertEquals(Amounts.parse("7.00"), window.receipt.getTotal());
        assertEquals("", window.inputPanel.getValueField().getText());
    }

    @Test
    void aLinesQuantityAndPriceChangeItsValueAndADeletedLineLeavesTheTotal() throws Exception {
        enter("1001");
        enter("1001");
        FiscalReceipt lines = window.receipt.getLines();

        ReceiptLine line = lines.getLine(0);
        // Quantity 3 at price 4.00 gives 12.00. The changes take effect only once acceptItems is
        // called, and the total becomes 12.00 + 3.50 = 15.50.
        line.setQuantity(Amounts.parse("3"));
        line.setPrice(Amounts.parse("4.00"));
        line.acceptItems();
        assertEquals(Amounts.parse("12.00"), lines.getItemGrossValue(0));
        assertEquals(Amounts.parse("15.50"), window.receipt.getTotal());

        lines.getItemLines(1, true);
        assertTrue(lines.isStorno(1));
        assertEquals(Amounts.parse("12.00"), window.receipt.getTotal());
        // the voided line cannot be edited, and voiding it again is refused
        assertThrows(PosException.class, () -> lines.getLine(1));
        assertThrows(PosException.class, () -> lines.getItemLines(1, true));
    }

    @Test
    void theLastLineEnteredIsVoidedOnceAndShowsTwice() throws Exception {
        enter("1001");
        enter("5901234123457");
        FiscalReceipt lines = window.receipt.getLines();

        // stornoLast voids the barcode line, leaving 3.50. The list then has three entries, with
        // the minus entry of -3.50 appended at index 2.
        lines.stornoLast();
        assertEquals(Amounts.parse("3.50"), window.receipt.getTotal());
        // the voided line shows as itself and as its minus under the lines
        assertEquals(3, lines.size());
        assertEquals(Amounts.parse("-3.50"), lines.getItemGrossValue(2));
        // the window's table paints the voided line red, and the other line plain
        assertTrue(String.valueOf(window.receiptModel.getValueAt(1, 0)).contains("#FF0000"));
        assertFalse(String.valueOf(window.receiptModel.getValueAt(0, 0)).contains("#FF0000"));
        // A second stornoLast throws, so the last line can be voided only once.
        assertThrows(PosException.class, lines::stornoLast);
    }

    @Test
    void aQuantityFinerThanTheUnitTakesIsRefusedAndTheLineKeepsItsQuantity() throws Exception {
        enter("1001");
        ReceiptLine line = window.receipt.getLines().getLine(0);

        // Product 1001 is sold by whole units, so 1.5 is refused. The line keeps the quantity of 1
        // it got when entered.
        assertThrows(PosException.class, () -> line.setQuantity(Amounts.parse("1.5")));
        assertEquals(Amounts.ONE, line.getQuantity());
    }

    @Test
    void aWeighedProductTakesTheScalesWeightAndWithoutOneIsRefused() throws Exception {
        enter("1002");
        // With no weight on the scale, the kg product is refused, adding no row and one error.
        assertEquals(0, window.linesTable.getTable().getRowCount());
        assertEquals(1, errors.size());

        AppContext.getScale().setWeight(Amounts.parse("0.450"));
        enter("1002");
        // The weight is reset after the second entry so that it is not there for any later read.
        AppContext.getScale().setWeight(null);

        assertEquals(Amounts.parse("0.450"), window.receipt.getLines().getQuantity(0));
        // The weight 0.450 becomes the quantity, and 0.450 × 40.00 = 18.00.
        assertEquals(Amounts.parse("18.00"), window.receipt.getTotal());
    }

    @Test
    void aLineDiscountOrMarkupChangesItsValueAndOneAboveTheValueIsRefused() throws Exception {
        enter("1001");
        FiscalReceipt lines = window.receipt.getLines();

        ReceiptLine line = lines.getLine(0);
        // Each change is made through a new line editor from getLine and takes effect with
        // acceptItems. A 10% rate gives 3.50 × 0.90 = 3.15.
        line.setDiscount(DiscountType.RATE, Amounts.parse("10"), false, LoyaltyType.NOT_DEFINED);
        line.acceptItems();
        assertEquals(Amounts.parse("3.15"), lines.getItemGrossValue(0));

        ReceiptLine markup = lines.getLine(0);
        markup.setDiscount(DiscountType.MARKUP_VALUE, Amounts.parse("0.50"), false, LoyaltyType.NOT_DEFINED);
        markup.acceptItems();
        // The expected 4.00 is 3.50 + 0.50, so the markup replaces the 10% rate instead of adding
        // to it.
        assertEquals(Amounts.parse("4.00"), window.receipt.getTotal());

        ReceiptLine tooMuch = lines.getLine(0);
        // A value discount of 3.51 is one grosz above the 3.50 line value, and a rate of 101 is
        // above 100%. Both are refused.
        assertThrows(PosException.class,
                () -> tooMuch.setDiscount(DiscountType.VALUE, Amounts.parse("3.51"), false, LoyaltyType.NOT_DEFINED));
        assertThrows(PosException.class,
                () -> tooMuch.setDiscount(DiscountType.RATE, Amounts.parse("101"), false, LoyaltyType.NOT_DEFINED));
    }

    @Test
    void aDefaultRateOutsideTheProductsLimitsIsClampedAndReported() throws Exception {
        enter("1001");
        ReceiptLine line = window.receipt.getLines().getLine(0);

        // With true as the third argument, setDiscount still throws at a rate of 120, with the
        // out-of-limits code. The line's value after acceptItems is zero, so the line is left at
        // the limit rather than at its old value.
        DiscountException refused = assertThrows(DiscountException.class,
                () -> line.setDiscount(DiscountType.RATE, Amounts.parse("120"), true, LoyaltyType.NOT_DEFINED));
        assertEquals(DiscountErrorCode.DISCOUNT_PERCENT_OUT_OF_LIMITS, refused.getCode());
        line.acceptItems();
        assertEquals(Amounts.ZERO, window.receipt.getLines().getItemGrossValue(0));
    }

    @Test
    void underTheReceiptsOwnDiscountALinesPriceStays() throws Exception {
        enter("1001");
        enter("1001");
        ReceiptEditor receipt = window.receipt;
        // A 5.00 discount on the whole receipt takes the 7.00 of two lines down to 2.00.
        receipt.setReceiptDiscount(DiscountType.VALUE, Amounts.parse("5.00"), LoyaltyType.RABAT_KWOTOWY_NA_CALY_PARAGON);
        assertEquals(Amounts.parse("2.00"), receipt.getTotal());

        ReceiptLine line = receipt.getLines().getLine(0);
        line.setPrice(Amounts.parse("1.00"));
        line.acceptItems();

        // While the receipt discount is set, the price change is not applied: the line keeps 3.50
        // and the total stays 2.00.
        assertEquals(Amounts.parse("3.50"), receipt.getLines().getPrice(0));
        assertEquals(Amounts.parse("2.00"), receipt.getTotal());
    }
    @Test
    void aLotTrackedProductsLineTakesItsLotsInTurnAndReservesThem() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, Unit, SalePrice, LotTracked) values ('1003', 'Mąka', 'szt', 4.00, true)");
            // Two lots of 2 and 5 units. Four units taken in turn use all 2 of the first lot and 2
            // of the second.
            s.execute("insert into ProductLot (ProductId, Number, Quantity) select ProductId, 'L1', 2 from Product where Code = '1003'");
            s.execute("insert into ProductLot (ProductId, Number, Quantity) select ProductId, 'L2', 5 from Product where Code = '1003'");
        }
        loadProducts();
        // LotSelectMode is set to AUTO, and the new document is opened after that setting.
        AppContext.getConfiguration().setString("Receipt", "LotSelectMode", "AUTO");
        window.newDocument(DocumentMode.RECEIPT, "Paragon");

        // The quantity is set to 4 before the code is entered, so the line is for 4 units: 4 ×
        // 4.00 = 16.00.
        window.setQuantity(Amounts.of(4), false);
        // asked whether to pick its lots from the table, the cashier says no: they are taken in turn
        answerLater(javax.swing.JOptionPane.NO_OPTION);
        enter("1003");

        assertEquals(List.of(), errors);
        assertEquals(Amounts.parse("16.00"), window.receipt.getTotal());
        assertEquals(List.of("2.000", "2.000"), reserved());

        // a voided line gives its lots back
        window.receipt.getLines().getItemLines(0, true);
        assertEquals(List.of("0.000", "0.000"), reserved());
    }

    @Test
    void aRestrictedProductIsRefusedToACustomerNotAllowedItAndOnBoardToTheEu() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, SalePrice, RestrictionLevel, EuSaleAllowed) values ('1004', 'Wino', 30.00, 1, false)");
        }
        loadProducts();
        // without a customer the restriction is not asked about; with one, the cashier says no
        enter("1004");
        assertEquals(1, window.linesTable.getTable().getRowCount(), errors.toString());
        window.receipt.setCardNumber("7001");
        answerLater(javax.swing.JOptionPane.NO_OPTION);
        enter("1004");
        assertEquals(1, window.linesTable.getTable().getRowCount());
        assertEquals(1, errors.size());

        // on board a flight to the EU the product is not sold, a product allowed there is
        window.receipt.getCustomerCard().clear();
        AppContext.getConfiguration().setString("Application", "AirlineMode", "Y");
        window.receipt.getFlight().setTicket("LO281");
        window.receipt.getFlight().setEuDestination(true);
        enter("1004");
        enter("1001");
        assertEquals(2, window.linesTable.getTable().getRowCount(), errors.toString());
        assertEquals(2, errors.size());
        assertTrue(errors.get(1).contains("do UE"), errors.get(1));
    }

    @Test
    void theReceiptsPointsColumnsShowTheProductsPointsPriceAndTheLinesPointsValue() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, SalePrice, LoyaltyPointsPrice) values ('1005', 'Kubek', 12.00, 150)");
        }
        loadProducts();
        // The columns are set before the model is refreshed so that the table shows the points
        // price in column 1 and the points value in column 2.
        Settings.getUi().setColumns(ListColumnType.ReceiptPositions, new String[] {"ProductName/200", "LoyaltyPointsPrice/80", "LoyaltyPointsValue/80"});
        window.receiptModel.refresh(PresentType.WydaniePrezentu);
        window.setQuantity(Amounts.of(2), false);
        enter("1005");

        assertEquals("150", window.receiptModel.getValueAt(0, 1));
        // Quantity 2 at 150 points gives a points value of 300.
        assertEquals("300", window.receiptModel.getValueAt(0, 2));
    }

    private static List<String> reserved() throws Exception {
        List<String> reserved = new ArrayList<>();
        try (Statement s = AppContext.getConnection().createStatement();
             java.sql.ResultSet rs = s.executeQuery("select Reserved from ProductLot order by LotId")) {
            while (rs.next()) {
                reserved.add(rs.getBigDecimal(1).toPlainString());
            }
        }
        return reserved;
    }
}
