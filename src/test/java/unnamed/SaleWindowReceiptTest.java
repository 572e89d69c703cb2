/*
 * Checks how the sale window shows and changes a receipt built in memory from two lines, bread at
 * 2 x 3.50 and milk at 1.5 x 4.00, worth 13.00 in all. Each line is a proxy over a small Line
 * holder, so the receipt editor works on plain ReceiptItem values. Before every test the window
 * and its receipt are rebuilt. Each test then calls one of the window's listeners directly, as a
 * button or key would, and reads the labels, the lines table and the receipt's state back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;

import javax.swing.event.ChangeEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The cashier's sale window holding a receipt: its lines and totals as the window's own parts
 * (count label updater, tab listener, discount listener) show and change them.
 * The program's context is started, as the window always runs after the configuration is read.
 */
class SaleWindowReceiptTest extends ProgramDatabaseTest {

    private ProductListModel window;
    private ReceiptEditor receipt;

    /**
     * A receipt line as the line editor keeps it: quantity times price less its discount. The
     * receipt sees it through {@link #line}, which answers the ReceiptLine calls it uses.
     */
    private static final class Line {
        private final ReceiptItem item;
        /**
         * A line starts without a discount, and removeDiscounts puts back the same empty one.
         */
        private DiscountInfo discount = DiscountFactory.create(DiscountType.NONE, Amounts.ZERO);

        Line(String name, String quantity, String price) throws DiscountException {
            Product product = new Product();
            product.setName(name);
            item = new ReceiptItem(product, Amounts.parse(quantity));
            item.setSalePrice(Amounts.parse(price));
        }

        public ReceiptItem getItem() { return item; }
        public Amount getQuantity() { return item.getQuantity(); }
        public void setQuantity(Amount quan) { item.setQuantity(quan); }
        public Amount getUnitPrice() { return item.getUnitPrice(); }
        public Amount getOriginalTotal() { return item.getValue(); }
        public DiscountInfo getDiscount() { return discount; }
        /**
         * The discount is taken from the undiscounted value, so 2 x 3.50 with no discount keeps a
         * sum value of 7.00.
         */
        public Amount getDiscountAmount() { return discount.of(getOriginalTotal()); }
        public Amount getSumValue() { return getOriginalTotal().subtract(getDiscountAmount()); }
        public void removeDiscounts() { discount = DiscountFactory.create(DiscountType.NONE, Amounts.ZERO); }
        public String getComment() { return ""; }
        public void commit() { }
    }

    static ReceiptLine line(String name, String quantity, String price) throws DiscountException {
        Line line = new Line(name, quantity, price);
        // Every ReceiptLine call is answered by Line's public method with the same name and
        // parameter types, found by reflection at the moment of the call. A ReceiptLine method
        // that Line lacks fails only when it is called, not when the proxy is made.
        return (ReceiptLine) Proxy.newProxyInstance(ReceiptLine.class.getClassLoader(), new Class<?>[] {ReceiptLine.class},
                (proxy, method, args) -> Line.class.getMethod(method.getName(), method.getParameterTypes()).invoke(line, args));
    }

    /** A sale window over a new frame, holding the receipt of the name with bread (2 x 3.50) and milk (1.5 x 4.00). */
    static ProductListModel openReceipt(String name) throws Exception {
        ProductListModel window = new ReceiptScreen(new MainAppFrame("test"));
        ReceiptEditor receipt = new ReceiptEditor(new ReceiptData2(DocumentMode.RECEIPT, name));
        receipt.addLine(line("Chleb", "2", "3.50"));
        receipt.addLine(line("Mleko", "1.5", "4.00"));
        window.setReceipt(receipt);
        return window;
    }

    /**
     * Runs before each test, so no test sees lines, discounts or a closed state left by another.
     */
    @BeforeEach
    void openReceipt() throws Exception {
        window = openReceipt("Paragon 17");
        receipt = window.receipt;
    }

    @Test
    void theWindowListsTheReceiptsLinesAndShowsItsCountAndTotal() {
        new ItemCountLabelUpdater(window).run();

        assertEquals(2, window.linesTable.getTable().getRowCount());
        assertEquals("Mleko", window.linesTable.getTable().getValueAt(1, 0));
        assertEquals("6.00", window.linesTable.getTable().getValueAt(1, 3));
        assertEquals("13.00", window.totalLabel.getText());
        assertEquals("2", window.countLabel.getText());
        assertEquals("Paragon 17", window.infoLabel.getText());
        assertEquals(ReceiptState.OPEN, receipt.getState());
    }

    @Test
    void clearingTheDiscountGivesTheReceiptItsWholeValueBack() throws Exception {
        // Ten percent off the whole receipt takes 1.30 from 13.00, leaving 11.70.
        receipt.setReceiptDiscount(DiscountType.RATE, Amounts.parse("10"), LoyaltyType.RABAT_PROCENTOWY_NA_CALY_PARAGON);
        assertEquals(Amounts.parse("11.70"), receipt.getTotal());

        new ClearDiscountListener(window).actionPerformed(null);

        assertEquals(DiscountType.NONE, receipt.getReceiptDiscount().getType());
        assertEquals("13.00", window.totalLabel.getText());
    }

    @Test
    void theEditButtonAllowsEditingOfAnOpenReceipt() {
        window.editAllowed = false;

        new ReceiptEditListener(window).actionPerformed(null);

        assertTrue(window.editAllowed);
    }

    @Test
    void aMarkupRaisesTheTotalAndADiscountAboveTheValueIsRefused() throws Exception {
        // A markup of 2 on the 13.00 of the lines gives 15.00.
        receipt.setReceiptDiscount(DiscountType.MARKUP_VALUE, Amounts.parse("2"), LoyaltyType.NOT_DEFINED);
        assertEquals(Amounts.parse("15.00"), receipt.getTotal());

        // A value discount of 13.01 is more than the 13.00 the lines are worth and is refused; the
        // markup already set stays, so the total is still 15.00.
        assertThrows(PosException.class,
                () -> receipt.setReceiptDiscount(DiscountType.VALUE, Amounts.parse("13.01"), LoyaltyType.NOT_DEFINED));
        assertEquals(Amounts.parse("15.00"), receipt.getTotal());
    }

    @Test
    void aClosedReceiptTakesNoMoreLinesOrDiscounts() {
        window.closeReceipt();

        assertTrue(receipt.isFinished());
        assertFalse(window.linesTable.getTable().isEnabled());
        assertThrows(PosException.class, () -> receipt.addLine(line("Masło", "1", "7.00")));
        assertThrows(PosException.class,
                () -> receipt.setReceiptDiscount(DiscountType.VALUE, Amounts.ONE, LoyaltyType.NOT_DEFINED));
    }

    @Test
    void aNumberKeySelectsTheLineCountedFromTheWindowsOffset() throws Exception {
        receipt.addLine(line("Masło", "1", "7.00"));
        window.refreshView();

        // With three lines and offset 0 the key selects row 1, and offset 1 moves it to row 2.
        // Offset 2 would point past the last row, and row 2 stays selected.
        new SetCounterListenerOne(window).actionPerformed(null);
        assertEquals(1, window.linesTable.getTable().getSelectedRow());

        window.indexOffset = 1;
        new SetCounterListenerOne(window).actionPerformed(null);
        assertEquals(2, window.linesTable.getTable().getSelectedRow());

        window.indexOffset = 2;
        new SetCounterListenerOne(window).actionPerformed(null);
        assertEquals(2, window.linesTable.getTable().getSelectedRow());
    }

    @Test
    void backOnTheReceiptTabTheWindowShowsTheReceiptAsItStands() throws Exception {
        // Butter is added to the receipt without refreshing the view, so only the tab listener can
        // bring the third row and the total of 7.00 + 6.00 + 7.00 = 20.00 onto the window.
        receipt.addLine(line("Masło", "1", "7.00"));
        window.tabbedPane.setSelectedIndex(0);

        new TabChangeListener(window).stateChanged(new ChangeEvent(window.tabbedPane));

        assertEquals(3, window.linesTable.getTable().getRowCount());
        assertEquals("20.00", window.totalLabel.getText());
    }
}
