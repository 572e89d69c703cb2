/*
 * Runs the sale window's phone-order, orders, kitchen and split actions on the window that
 * logInCashier returns. Setup first inserts an operator to serve as driver and a product, then
 * scans that product's code onto the receipt. The anonymous frame records messages and errors in
 * shown, and every panel or dialog in panels, in the order they arrive. It fills the delivery
 * description and driver dialogs from description and driver, and closes each with acceptance only
 * when that value is not null. Tests set those two fields to steer the dialogs, then read the
 * outcome from the two lists and from the window's state.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * The sale window's phone order, orders, kitchen and split buttons, on the desktop that a
 * cashier's login builds. The dialogs are answered in place of the operator. Needs PostgreSQL on
 * localhost:5432 (user and password postgres) and a display.
 */
class SaleButtonsDeliveryTest extends ProgramDatabaseTest {

    private final List<String> shown = new ArrayList<>();
    private final List<Object> panels = new ArrayList<>();
    /**
     * Setting description to null makes the delivery dialog close as cancelled; setting driver to
     * null does the same for the driver dialog.
     */
    private String description = "Dostawa na Polna 3";
    private String driver = "Jan Kierowca";
    private MainAppFrame frame;
    private ProductListModel window;

    @BeforeEach
    void logIn() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Operator (Login, Name, Password, RoleLevel) values ('jan', 'Jan Kierowca', 'x', 0)");
            // Product 1001 is scanned onto the receipt in setup, so every phone order has a line
            // to save.
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice) values ('1001', 'Chleb', 'szt', 5, 3.50)");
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
            public void showPanel(ConfigPanel panel, boolean modal) {
                panels.add(panel);
            }

            @Override
            public void showPanel(javax.swing.JComponent panel, boolean modal) {
                panels.add(panel);
            }

            @Override
            public void openDialog(ConfigPanel dialog, boolean modal) {
                // Each dialog is recorded before it is answered, so a cancelled dialog still
                // counts in panels.
                panels.add(dialog);
                if (dialog instanceof DeliveryDialog delivery) {
                    // A null description is typed as an empty string; the cancel itself is carried
                    // by the close flag.
                    delivery.descriptionField.setText(description == null ? "" : description);
                    delivery.close(description != null);
                } else if (dialog instanceof DriverDialog drivers) {
                    // The driver is picked by display name, the name inserted for login jan.
                    drivers.list.setSelectedValue(driver, false);
                    drivers.close(driver != null);
                }
            }
        };
        window = logInCashier(frame);
        window.inputPanel.getInputField().setText("1001");
        new AddItemByBarcodeAction(window).actionPerformed(null);
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    private int driverId() throws Exception {
        // The expected driver is looked up by login; the editor keeps the operator's id as a
        // string.
        return new OperatorLogin().findOperator("jan").getId().getId();
    }

    /** A phone order takes its description and driver, then goes to the payment as a receipt. */
    @Test
    void aPhoneOrderTakesItsDescriptionAndDriverBeforeItIsPaid() throws Exception {
        new ReceiptDeliverySaveActionListener(window).actionPerformed(null);

        assertEquals(String.valueOf(driverId()), window.editor.getDriver());
        // Order of the panels: description, then driver, then payment.
        assertEquals(3, panels.size(), panels.toString());
        assertTrue(panels.get(0) instanceof DeliveryDialog);
        assertTrue(panels.get(1) instanceof DriverDialog);
        assertTrue(panels.get(2) instanceof PaymentDialog);
        assertEquals(List.of(), shown);
    }

    @Test
    void aPhoneOrderGoesNoFurtherWithoutItsDescriptionADriverOrOnALockedRegister() throws Exception {
        description = null;
        new ReceiptDeliverySaveActionListener(window).actionPerformed(null);
        // With the description cancelled, only the delivery dialog opened; no driver list or
        // payment followed.
        assertEquals(1, panels.size());

        description = "Odbior osobisty";
        driver = null;
        new ReceiptDeliverySaveActionListener(window).actionPerformed(null);
        // The second run adds two dialogs, description accepted and driver cancelled, bringing the
        // count from 1 to 3 with no payment screen.
        assertEquals(3, panels.size());
        assertNull(window.editor.getDriver());
        assertEquals(List.of(NonFoodMessages.getInstance().getString("TVEReceipt.Do_zamówienia_na_telefon_nalezy_przypisac_kierowce")), shown);

        // Once the session is locked, the phone-order action opens nothing, and the count stays at
        // 3.
        new LockSessionAction(window).actionPerformed(null);
        new ReceiptDeliverySaveActionListener(window).actionPerformed(null);
        assertEquals(3, panels.size());
    }

    /** The orders buttons list the customers' orders (type 33) of the month in the first commit's list. */
    @Test
    void theOrdersButtonListsTheCustomersOrdersOfTheMonth() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Document (DocType, Number, Name, Status) values (33, 'ZK/1', 'Kowalski', 0), (33, 'ZK/2', 'Nowak', 1), "
                    + "(33, 'ZK/0', 'Lis', 0), (14, 'WZ/1', 'Lis', 0)");
            // ZK/0 is moved back a year, outside the month, and WZ/1 has type 14. Only ZK/1 and
            // ZK/2 should be listed, whatever their status of 0 or 1.
            s.execute("update Document set DocDate = DocDate - interval '1 year' where Number = 'ZK/0'");
        }
        new ShowOrdersAction(window).actionPerformed(null);

        DocumentBrowser list = (DocumentBrowser) panels.get(0);
        PanelHost host = new PanelHost(null, list);
        javax.swing.JTable rows = (javax.swing.JTable) list.getComponent();
        assertEquals(2, rows.getRowCount());
        // The rows are compared as a set, since their order is not asserted.
        assertEquals(java.util.Set.of("ZK/1", "ZK/2"), java.util.Set.of(rows.getValueAt(0, 0), rows.getValueAt(1, 0)));
        host.dispose();

        // The same list is reached through the special-button handler, and it must again end with
        // a DocumentBrowser.
        new ButtonActionHandler(window, null).handleButton(SpecBtn.SpecBtn_OrderFromCustomerList.toString(), null,
                new java.awt.event.ActionEvent(new javax.swing.JButton("Zamowienia"), 0, ""));
        assertTrue(panels.get(panels.size() - 1) instanceof DocumentBrowser, panels.toString());
    }

    /** Below the level that [Privileges] CustomerOrderList sets, the orders button refuses the list. */
    @Test
    void theOrdersButtonRefusesACashierWithoutTheRightToTheList() throws Exception {
        // the cashier's program has no back office's menu window, which a test before may have left
        Settings.setDesktop(null);
        // Raising the required level for the customer-order list to 1 leaves the logged-in cashier
        // short of it, so the action shows only the refusal text and no browser.
        AppContext.getConfigStore().setValue("Privileges", pl.com.galnolix.pcpos7.application.main.Authorities.CUSTOMER_ORDER_LIST.getId(), "1");
        new ShowOrdersAction(window).actionPerformed(null);

        assertEquals(List.of("Lista zamówień od odbiorcy "), shown);
        assertTrue(panels.stream().noneMatch(p -> p instanceof DocumentBrowser), panels.toString());
    }

    /** Kitchen orders and the split of a bill come with the gastronomy module, which the licence refuses. */
    @Test
    void theKitchenAndSplitButtonsStayBehindTheGastronomyLicence() throws Exception {
        new KitchenAction(window).actionPerformed(null);
        new SplitBillAction(window).actionPerformed(null);
        // Without the gastronomy licence, neither action freezes the receipt, adds kitchen lines,
        // closes the receipt or shows a message.
        assertTrue(window.frozenReceipts.isEmpty());
        assertTrue(window.document.getKitchenOrder().isEmpty());
        assertEquals(List.of(), shown);
        assertFalse(window.receipt.isClosed());

        // The receipt command action, in contrast, shows exactly one message, ending with the
        // kitchen-order text.
        new ReceiptCommandAction(window).actionPerformed(null);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).endsWith(NonFoodMessages.getInstance().getString("TVEReceipt.Zamowienie_pozycji_na_kuchnie")), shown.get(0));
    }
}
