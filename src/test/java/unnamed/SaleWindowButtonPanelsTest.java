/*
 * Writes the [UiNonFood] button layout and one product before a cashier logs in, so the sale
 * window returned by logInCashier is built with those panels. A MainAppFrame subclass records
 * every message and error text in one list, and every panel it is asked to show in another,
 * instead of displaying them. Tests find buttons by their action's name, then click them or send
 * their key releases to the window's key map. They check the controller's ready state, the panels
 * recorded and the list windows that open. Layout settings changed inside a test take effect only
 * after layoutButtonPanels, and privilege settings only after a fresh login.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.AppServices;
import pl.com.galnolix.pcpos7.application.main.OperatorLogin;

/**
 * The configured button panels of the sale window on the desktop that a cashier's login builds:
 * the special buttons as [UiNonFood] lays them out, each press and key reaching its action, and the sale,
 * side and bottom panels, each button reaching its action through ButtonActionHandler. Needs PostgreSQL on localhost:5432 (user and password postgres) and a
 * display.
 */
class SaleWindowButtonPanelsTest extends ProgramDatabaseTest {

    /**
     * Messages and errors alike, in order; tests check its size or its texts.
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * Panels passed to showPanel; shownList reads the last one.
     */
    private final List<JComponent> panels = new ArrayList<>();
    private MainAppFrame frame;
    private ProductListModel window;

    @BeforeEach
    void logIn() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice) values ('1001', 'Chleb', 'szt', 5, 3.50)");
        }
        // Entries are action|label, separated by commas; the label follows the button's key in its
        // text.
        AppContext.getConfigStore().setString("UiNonFood", "SpecialButtonsOrder", "LockSession|Przerwa,NewReceipt|Nowy paragon,FindReceipt|Szukaj,ReceiptList|Paragony");
        AppContext.getConfigStore().setString("UiNonFood", "SidePanel", "ItemQuantity|Ilosc");
        AppContext.getConfigStore().setString("UiNonFood", "BottomPanelLeftButtons", "ItemDeleteLast|Storno ostatniej");
        AppContext.getConfigStore().setString("UiNonFood", "BottomPanelRightButtons", "ItemDeleteSelected|Storno");
        // The overrides record instead of showing, so neither a message nor a panel blocks the
        // test.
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
            public void showError(String title, String message, Throwable cause) {
                shown.add(message);
            }

            @Override
            public void showPanel(JComponent panel, boolean modal) {
                panels.add(panel);
            }
        };
        window = logInCashier(frame);
    }

    @AfterEach
    void closeFrame() {
        frame.dispose();
    }

    @Test
    void inTheHidingModeAButtonBelowTheCashiersLevelIsHiddenWhereHeMayNotAskForAnAuthorisation() throws Exception {
        // CashIn is restricted to level 1 and unavailable buttons are to be hidden; none of this
        // applies until the login and layout below.
        AppContext.getConfigStore().setString("UiNonFood", "SpecialButtonsOrder", "LockSession|Przerwa,CashIn|Wplata,CashOut|Wyplata");
        AppContext.getConfigStore().setString("Application", "HideUnavailableButtons", "Y");
        AppContext.getConfigStore().setValue("Privileges", "CashIn", "1");
        new OperatorLogin().login("anna", "tajne".toCharArray());
        // Logging in again rereads the privileges, and the layout then rebuilds the panels from
        // them.
        window.layoutButtonPanels();
        // at the default level of HideButtonsWithUnavailableAction the cashier may ask a supervisor
        assertNotNull(find(window, SpecButtonPanel.class).findButton(SpecBtn.SpecBtn_CashIn.toString()));

        // At level 1 of HideButtonsWithUnavailableAction, CashIn is hidden from the cashier, while
        // CashOut, for which no privilege is set here, stays.
        AppContext.getConfigStore().setValue("Privileges", "HideButtonsWithUnavailableAction", "1");
        new OperatorLogin().login("anna", "tajne".toCharArray());
        window.layoutButtonPanels();
        SpecButtonPanel special = find(window, SpecButtonPanel.class);
        assertEquals(null, special.findButton(SpecBtn.SpecBtn_CashIn.toString()));
        assertNotNull(special.findButton(SpecBtn.SpecBtn_CashOut.toString()));
    }

    @Test
    void theLockButtonLocksTheSessionUntilItIsUnlocked() {
        assertTrue(AppServices.getController().isReady());

        JButton lock = find(window, SpecButtonPanel.class).findButton(SpecBtn.SpecBtn_LockSession.toString());
        // Clicking the lock button makes the controller not ready.
        lock.doClick();
        assertFalse(AppServices.getController().isReady());
        // the lock screen hides the sale window: its keys press none of its buttons
        assertFalse(window.keys.dispatchKeyEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, 0, 0,
                javax.swing.KeyStroke.getKeyStroke(lock.getText().split(" ")[0]).getKeyCode(), KeyEvent.CHAR_UNDEFINED)));

        // setRunning(false) ends the lock, after which the controller is ready again.
        AppServices.getController().setRunning(false);
        assertTrue(AppServices.getController().isReady());
    }

    @Test
    void aSpecialButtonsKeyPressesItsButton() throws Exception {
        JButton list = find(window, SpecButtonPanel.class).findButton(SpecBtn.SpecBtn_ReceiptList.toString());
        // A special button's text starts with its key name, which KeyStroke turns into a key code.
        int key = javax.swing.KeyStroke.getKeyStroke(list.getText().split(" ")[0]).getKeyCode();
        // in a dialog over the sale window the keys are the dialog's: the lock button's locks nothing
        String lock = find(window, SpecButtonPanel.class).findButton(SpecBtn.SpecBtn_LockSession.toString()).getText().split(" ")[0];
        // A dialog owned by the frame gives the lock key a source outside the sale window.
        javax.swing.JDialog dialog = new javax.swing.JDialog(frame);
        // The key map lets the event through, and the session stays unlocked.
        assertFalse(window.keys.dispatchKeyEvent(new KeyEvent(dialog.getContentPane(), KeyEvent.KEY_RELEASED, 0, 0,
                javax.swing.KeyStroke.getKeyStroke(lock).getKeyCode(), KeyEvent.CHAR_UNDEFINED)));
        assertTrue(AppServices.getController().isReady());
        dialog.dispose();
        // Queued, since the list button opens a window the test must then find; the event's source
        // is the list button itself.
        SwingUtilities.invokeLater(() -> window.keys.dispatchKeyEvent(
                new KeyEvent(list, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED)));

        // No receipt is saved in this test, so the list opens empty.
        assertEquals(0, listWindow().getRowCount(), shown.toString());
    }

    /**
     * Each configured button shows a key that no other button of the window has, F1 to F24 as the
     * window lays them out; past them a button shows no key, and a new layout hands them out anew.
     */
    @Test
    void eachButtonShowsAKeyOfItsOwnWhileOneIsFree() throws Exception {
        // Twenty side buttons plus the special, sale and bottom buttons make more buttons than
        // there are keys from F1 to F24.
        AppContext.getConfigStore().setString("UiNonFood", "SidePanel", String.join(",", java.util.Collections.nCopies(20, "ItemQuantity|Ilosc")));
        window.layoutButtonPanels();
        // Laying out twice checks that the second layout hands out the keys again rather than
        // continuing from the first.
        window.layoutButtonPanels();
        List<String> keys = new ArrayList<>();
        for (JButton button : findAll(window, JButton.class)) {
            // Tags are stripped first, since a button text may be HTML.
            String text = button.getText().replaceAll("<[^>]*>", "");
            if (text.matches("F\\d+ .*")) {
                keys.add(text.substring(0, text.indexOf(' ')));
            }
        }
        // Exactly 24 buttons show a key, and no key appears twice.
        assertEquals(24, keys.size(), keys.toString());
        assertEquals(24, new java.util.HashSet<>(keys).size(), keys.toString());
        // This bottom button comes after the 24 keys are used up, so it shows its label alone.
        assertEquals("Storno", find(window, TwoRowButtonPanel.class).findButton(RcptOperType.RcptOperType_ItemDeleteSelected.toString()).getText());
    }

    /** The table of the document list window that opened (MiniMarketActions' list of a type), closed. */
    private static JTable listWindow() throws Exception {
        // The host's title names the receipt type from the texts bundle; the host is closed before
        // its table is returned.
        PanelHost list = showing(PanelHost.class);
        assertEquals("Wybierz " + MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Paragon"), list.getTitle());
        JTable table = find(list, JTable.class);
        SwingUtilities.invokeAndWait(list::dispose);
        return table;
    }

    /** The list of the panel shown last. */
    private JTable shownList() {
        // The last panel shown is a scroll pane whose view is the list's table.
        return (JTable) ((JScrollPane) panels.get(panels.size() - 1)).getViewport().getView();
    }

    @Test
    void findReceiptShowsTheSavedReceiptOfTheNumberTypedOrSaysThatThereIsNone() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // A receipt numbered 7 with one row: code 1001, 2 at 3.50, worth 7.00.
            s.execute("insert into Document (DocType, Kind, Number, Name) values (1, 'RECEIPT', '7', 'Paragon')");
            s.execute("insert into DocumentRow (DocId, RowNo, ItemCode, Quantity, Price, RowValue) "
                    + "select DocId, 1, '1001', 2, 3.50, 7.00 from Document where Number = '7'");
        }
        JButton find = find(window, SpecButtonPanel.class).findButton(SpecBtn.SpecBtn_FindReceipt.toString());

        // Number 8 matches no receipt, so one message ends in the number and no panel is shown.
        window.inputPanel.getInputField().setText("8");
        find.doClick();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).endsWith(": 8"), shown.get(0));
        assertTrue(panels.isEmpty());

        // Number 7 shows its saved rows, the first cell holding the item code.
        window.inputPanel.getInputField().setText("7");
        find.doClick();
        assertEquals(1, shownList().getRowCount());
        assertEquals("1001", shownList().getValueAt(0, 0));
    }

    @Test
    void aListButtonShowsTheDocumentsOfItsTypeOnly() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // Of the two documents, of types 1 and 14, only P/1 is expected in the receipt list.
            s.execute("insert into Document (DocType, Kind, Number, Name) values "
                    + "(1, 'RECEIPT', 'P/1', 'Paragon'), (14, 'EXTERNAL_RELEASE', 'WZ/1', 'Wydanie')");
        }
        JButton receipts = find(window, SpecButtonPanel.class).findButton(SpecBtn.SpecBtn_ReceiptList.toString());
        // Queued, because listWindow has to look for the window the click opens.
        SwingUtilities.invokeLater(receipts::doClick);

        JTable list = listWindow();
        assertEquals(1, list.getRowCount(), shown.toString());
        assertEquals("P/1", list.getValueAt(0, 0));
    }

    @Test
    void theCashiersDesktopLaysOutTheConfiguredPanels() {
        SpecButtonPanel special = find(window, SpecButtonPanel.class);
        // The label configured for LockSession ends the button's text, after its key.
        assertTrue(special.findButton(SpecBtn.SpecBtn_LockSession.toString()).getText().endsWith("Przerwa"));
        assertNotNull(special.findButton(SpecBtn.SpecBtn_NewReceipt.toString()));
        // The special buttons sit directly in the window's buttons panel.
        assertEquals(window.buttonsPanel, special.getParent());
        // the sale panel's default buttons, the side panel and the bottom panel's two rows
        assertNotNull(find(window, ReceiptButtonPanel.class).findButton(SaleBtn.SaleBtn_SellPosition.toString()));
        assertNotNull(find(window, ButtonGridPanel.class).findButton(RcptOperType.RcptOperType_ItemQuantity.toString()));
        TwoRowButtonPanel bottom = find(window, TwoRowButtonPanel.class);
        assertNotNull(bottom.findButton(RcptOperType.RcptOperType_ItemDeleteLast.toString()));
        assertNotNull(bottom.findButton(RcptOperType.RcptOperType_ItemDeleteSelected.toString()));
        // the default ButtonSizeReceiptPanel (0/0) leaves the bottom and sale buttons their own height
        assertTrue(bottom.getPreferredSize().height > 0);
        assertTrue(find(window, ReceiptButtonPanel.class).getPreferredSize().height > 0);
    }

    @Test
    void theSaleButtonSellsTheProductTypedAndTheQuantityButtonSetsTheNextLinesQuantity() throws Exception {
        // The 3 typed before the quantity button becomes the next line's quantity; 1001 is then
        // typed and sold with it.
        window.inputPanel.getInputField().setText("3");
        find(window, ButtonGridPanel.class).findButton(RcptOperType.RcptOperType_ItemQuantity.toString()).doClick();
        window.inputPanel.getInputField().setText("1001");
        find(window, ReceiptButtonPanel.class).findButton(SaleBtn.SaleBtn_SellPosition.toString()).doClick();

        assertEquals(1, window.receipt.getLines().size(), shown.toString());
        // compareTo compares the values alone, so the test passes for any representation of 3 that
        // is numerically equal.
        assertEquals(0, window.receipt.getLines().getQuantity(0).compareTo(Amounts.of(3)), shown.toString());
    }
}
