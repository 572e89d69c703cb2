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
 * The customer's, the CRM's, the special functions' and the safe's tabs of the sale window that a
 * cashier's login builds, as [UiNonFood] ShowTabCustomer, ShowTabCrmFunc, ShowTabSpecialFunc and
 * ShowTabSafeFunc show them. Needs PostgreSQL on localhost:5432 (user and password postgres) and a
 * display.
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

            /** The customers' orders list is kept in place of being shown; other windows show. */
            @Override
            public void openDialog(ConfigPanel panel, boolean modal) {
                if (panel instanceof DocumentBrowser) {
                    panels.add(panel);
                } else {
                    super.openDialog(panel, modal);
                }
            }

            @Override
            public Answer ask(String title, String message) {
                return Answer.YES;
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

    /** The customer's tab binds its keys with Ctrl: "K9" typed in the entry line is typed, Ctrl+K presses the customer's button, which looks the line up. */
    @Test
    void aLetterTypedInTheEntryLineIsTypedWhileWithCtrlItPressesTheCustomersButton() throws Exception {
        AppContext.getConfigStore().setString("UiNonFood", "ShowTabCustomer", "Y/N");
        ProductListModel window = open();
        javax.swing.JTextField field = window.inputPanel.getInputField();
        SwingUtilities.invokeAndWait(() -> {
            frame.setVisible(true);
            for (char key : "K9".toCharArray())
                type(field, key, 0);
        });
        assertEquals("K9", field.getText());
        assertEquals(List.of(), shown);

        // the customer's button takes the line as the customer's code
        SwingUtilities.invokeAndWait(() -> type(field, 'K', InputEvent.CTRL_DOWN_MASK));
        assertEquals("", field.getText());
        assertEquals(List.of(NonFoodMessages.getInstance().getString("TVEReceipt.Brak_kontrahenta") + ": K9"), shown);
    }

    private static void type(java.awt.Component field, char key, int modifiers) {
        int code = KeyEvent.getExtendedKeyCodeForChar(key);
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, modifiers, code, key));
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, modifiers, KeyEvent.VK_UNDEFINED, key));
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, modifiers, code, key));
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

    /**
     * While ShowTabSpecialFunc shows it, the special functions' tab (ProductButtonPanel) holds the
     * special buttons in place of the side panel, and their keys run ButtonActionHandler's codes,
     * such as the cashier's report that the side panel's buttons do not know; hidden, the side
     * panel keeps them.
     */
    @Test
    void theSpecialFunctionsTabHoldsTheSpecialButtonsAndTheirKeysWhileShown() throws Exception {
        AppContext.getConfigStore().setString("UiNonFood", "SpecialButtonsOrder", "AddCashiersReport|Raport kasjera");
        AppContext.getConfigStore().setString("UiNonFood", "ShowTabSpecialFunc", "Y/N");
        ProductListModel window = open();
        ProductButtonPanel tab = find(window, ProductButtonPanel.class);
        assertEquals(window.tabbedPane, tab.getParent());
        assertNull(find(window, SpecButtonPanel.class));

        javax.swing.JButton report = tab.findButton(SpecBtn.SpecBtn_AddCashiersReport.toString());
        SwingUtilities.invokeAndWait(() -> window.keys.dispatchKeyEvent(new KeyEvent(report, KeyEvent.KEY_RELEASED, 0, 0,
                javax.swing.KeyStroke.getKeyStroke(report.getText().split(" ")[0]).getKeyCode(), KeyEvent.CHAR_UNDEFINED)));
        assertEquals(List.of(NonFoodMessages.getInstance().getString("TVEReceipt.Paragony") + ": 0\n"
                + NonFoodMessages.getInstance().getString("TVEReceipt.Wartosc") + ": 0"), shown);
        // a right click on them opens the special tab's configuration (ButtonConfigMenu)
        assertEquals(List.of("Dodaj przyciski - zakładka specjalna", "Konfiguracja przycisków - zakładka specjalna",
                "Konfiguracja warstwy wizualnej"), rightClick(window, report));

        AppContext.getConfigStore().setString("UiNonFood", "ShowTabSpecialFunc", "N/N");
        ProductListModel hidden = new ReceiptScreen(frame);
        assertNull(find(hidden, ProductButtonPanel.class));
        assertNull(find(hidden, ToolButtonPanel.class));
        assertNotNull(find(hidden, SpecButtonPanel.class).findButton(SpecBtn.SpecBtn_AddCashiersReport.toString()));
    }

    /**
     * The special tab's configuration needs the level that [Privileges] ButtonConfig gives it: a
     * cashier below it is asked for another operator's code and, without one, refused; one at it
     * is asked whether to configure.
     */
    @Test
    void theButtonConfigurationNeedsTheLevelThatThePrivilegesGiveIt() throws Exception {
        AppContext.getConfigStore().setString("Privileges", "ButtonConfig", "1");
        AppContext.getConfigStore().setString("UiNonFood", "SpecialButtonsOrder", "AddCashiersReport|Raport kasjera");
        AppContext.getConfigStore().setString("UiNonFood", "ShowTabSpecialFunc", "Y/N");
        ProductListModel window = open();
        javax.swing.JButton report = find(window, ProductButtonPanel.class).findButton(SpecBtn.SpecBtn_AddCashiersReport.toString());
        rightClick(window, report);
        javax.swing.JMenuItem configure = (javax.swing.JMenuItem) java.util.Arrays.stream(report.getMouseListeners())
                .filter(listener -> listener instanceof ButtonMouseAdapter).findFirst().map(l -> ((ButtonMouseAdapter) l).menu.getComponent(1)).get();

        SwingUtilities.invokeLater(configure::doClick);
        authorise(null);
        assertEquals(pl.com.galnolix.pcpos7.application.main.MessageBundle.getInstance().getString("TPrivilegeController.Brak_uprawnien"),
                answerQuestion(javax.swing.JOptionPane.OK_OPTION));

        try (java.sql.Statement st = AppContext.getConnection().createStatement()) {
            st.execute("UPDATE Operator SET RoleLevel = 1 WHERE Login = 'anna'");
        }
        logIn(frame);
        SwingUtilities.invokeLater(configure::doClick);
        assertEquals("Konfiguracja: " + AccessRight.ZAKLADKA_SPECJALNA.text + "?", answerQuestion(javax.swing.JOptionPane.NO_OPTION));
    }

    /** The safe's tab (ToolButtonPanel) holds the safe's buttons while ShowTabSafeFunc shows it: a payment in and the safe's state. */
    @Test
    void theSafeTabsButtonsPayIntoTheSafeAndTellItsState() throws Exception {
        AppContext.getConfigStore().setString("UiNonFood", "SafeButtonsOrder", "PayIn|Wplata do sejfu,CheckOut|Stan sejfu");
        AppContext.getConfigStore().setString("UiNonFood", "ShowTabSafeFunc", "Y/N");
        ProductListModel window = open();
        ToolButtonPanel tab = find(window, ToolButtonPanel.class);
        assertEquals(window.tabbedPane, tab.getParent());

        window.inputPanel.getInputField().setText("100");
        tab.findButton(SafeBtn.SafeBtn_PayIn.toString()).doClick();
        tab.findButton(SafeBtn.SafeBtn_CheckOut.toString()).doClick();
        assertEquals(List.of("100.00"), shown);
        assertEquals(List.of("Dodaj przyciski - zakładka sejfu", "Konfiguracja warstwy wizualnej"),
                rightClick(window, tab.findButton(SafeBtn.SafeBtn_PayIn.toString())));
    }

    /** The items of the configuration menu that a right click on the sale window's button shows. */
    private List<String> rightClick(ProductListModel window, javax.swing.JButton button) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame.setVisible(true);
            window.tabbedPane.setSelectedComponent(button.getParent());
            button.dispatchEvent(new java.awt.event.MouseEvent(button, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
                    InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
        });
        ButtonMouseAdapter menu = (ButtonMouseAdapter) java.util.Arrays.stream(button.getMouseListeners())
                .filter(listener -> listener instanceof ButtonMouseAdapter).findFirst().get();
        await(menu.menu::isVisible);
        return java.util.Arrays.stream(menu.menu.getComponents()).map(item -> ((javax.swing.JMenuItem) item).getText()).toList();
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
