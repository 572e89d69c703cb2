package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The customer's and the CRM's tabs of the sale window that a cashier's login builds, as [UiNonFood]
 * ShowTabCustomer and ShowTabCrmFunc show them. Needs PostgreSQL on localhost:5432 (user and
 * password postgres) and a display.
 */
class SaleWindowCustomerTabsTest extends ProgramDatabaseTest {

    private final List<String> shown = new ArrayList<>();
    private final List<ConfigPanel> panels = new ArrayList<>();
    private MainAppFrame frame;

    private ProductListModel open() throws Exception {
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
        };
        return logInCashier(frame);
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    @Test
    void theCustomerTabsDefaultButtonsRunTheirActionsByKeyWithoutTheCrmTab() throws Exception {
        AppContext.getConfigStore().setString("UiNonFood", "ShowTabCustomer", "Y/N");
        ProductListModel window = open();
        ColumnButtonPanel customer = find(window, ColumnButtonPanel.class);

        assertNull(find(window, CrmActionsPanel.class));
        assertNotNull(customer.findButton(RcptOperType.RcptOperType_AddCustomer.toString()));
        assertNotNull(customer.findButton(RcptOperType.RcptOperType_ClearCustomer.toString()));
        // Ctrl+L presses the points' check, which shows the customer's orders
        SwingUtilities.invokeAndWait(() -> window.keys.dispatchKeyEvent(new KeyEvent(customer, KeyEvent.KEY_RELEASED, 0,
                InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_L, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(1, panels.size(), shown.toString());
    }

    /**
     * The customer's tab (CustomerInfoPanel) shows the receipt's customer, the code of its card and
     * its name; a right click on its buttons opens their configuration menu (ButtonConfigMenu), as
     * [UiNonFood] CustomerButtonsConfig is on.
     */
    @Test
    void theCustomerTabShowsTheReceiptsCustomerAndItsButtonsConfigurationMenu() throws Exception {
        try (java.sql.Statement st = AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO Contractor (Code, Name, TaxId, CardNumber) VALUES ('SKLEP', 'Sklep', '7770001111', 'K100')");
        }
        AppContext.getConfigStore().setString("UiNonFood", "ShowTabCustomer", "Y/N");
        ProductListModel window = open();
        CustomerInfoPanel tab = find(window, CustomerInfoPanel.class);
        javax.swing.JTable data = find(tab, javax.swing.JTable.class);
        assertEquals(0, data.getRowCount());

        window.inputPanel.getInputField().setText("K100");
        press(window, RcptOperType.RcptOperType_AddCustomer);
        assertEquals(NonFoodMessages.getInstance().getString("TVEReceipt.Kod_karty"), data.getValueAt(1, 0));
        assertEquals("SKLEP", data.getValueAt(1, 1));
        assertEquals("Sklep", data.getValueAt(2, 1));

        javax.swing.JButton button = find(tab.buttons, javax.swing.JButton.class);
        SwingUtilities.invokeAndWait(() -> {
            frame.setVisible(true);
            window.tabbedPane.setSelectedComponent(tab);
            button.dispatchEvent(new java.awt.event.MouseEvent(button, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
                    InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
        });
        ButtonMouseAdapter menu = (ButtonMouseAdapter) java.util.Arrays.stream(button.getMouseListeners())
                .filter(listener -> listener instanceof ButtonMouseAdapter).findFirst().get();
        await(menu.menu::isVisible);
    }

    private static void press(ProductListModel window, RcptOperType button) {
        new ButtonActionHandler(window, null).handleButton(button.toString(), new String[0],
                new java.awt.event.ActionEvent(new javax.swing.JButton(), java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
    }

    /**
     * The customer buttons find the customers that the login loaded into the customer cache: by the
     * card or the car's plate typed in the entry line (while [UiNonFood] CustomerSearchByLicensePlate
     * is on), and from the list of every customer, under the customer list's title; a plate that
     * nobody has is reported.
     */
    @Test
    void theCustomerIsFoundByItsCarsPlateOrChosenFromTheCustomerSearch() throws Exception {
        try (java.sql.Statement st = AppContext.getConnection().createStatement()) {
            st.execute("INSERT INTO Contractor (Code, Name, TaxId, CardNumber) VALUES ('HURT', 'Hurtownia', '5260001122', ''), ('SKLEP', 'Sklep', '7770001111', 'K100')");
            st.execute("INSERT INTO ContractorPlate SELECT ContractorId, 'WA 12345' FROM Contractor WHERE Code = 'HURT'");
        }
        ProductListModel window = open();
        window.inputPanel.getInputField().setText("K100");
        press(window, RcptOperType.RcptOperType_AddCustomer);
        assertEquals("Sklep", window.receipt.getTransportOrder().getClientName());
        window.inputPanel.getInputField().setText("wa 12345");
        press(window, RcptOperType.RcptOperType_AddCustomer);
        assertEquals("Hurtownia", window.receipt.getTransportOrder().getClientName());

        window.inputPanel.getInputField().setText("XX 999");
        press(window, RcptOperType.RcptOperType_AddCustomer);
        assertEquals(List.of(NonFoodMessages.getInstance().getString("TVEReceipt.Brak_kontrahenta") + ": XX 999"), shown);
        AppContext.getConfigStore().setString("UiNonFood", "CustomerSearchByLicensePlate", "N");
        window.inputPanel.getInputField().setText("wa 12345");
        press(window, RcptOperType.RcptOperType_AddCustomer);
        assertEquals(2, shown.size());
        AppContext.getConfigStore().setString("UiNonFood", "CustomerSearchByLicensePlate", "Y");

        SwingUtilities.invokeLater(() -> press(window, RcptOperType.RcptOperType_AddCustomerFromList));
        PanelHost list = showing(PanelHost.class);
        assertEquals(Translations.getBundle().getString("TVEWydanieZewnetrzne.Wykaz_odbiorcow"), list.getTitle());
        SwingUtilities.invokeAndWait(() -> {
            find(list, javax.swing.JTable.class).setRowSelectionInterval(1, 1);
            find(list, javax.swing.JButton.class, "Wybierz").doClick();
        });
        await(() -> "Sklep".equals(window.receipt.getTransportOrder().getClientName()));
    }
}
