/*
 * Builds a ReceiptScreen over one product in the database and shows it in its own frame with the
 * entry line focused. The tests then drive it on the event thread in two ways: keypad presses that
 * enter and sell a code, and key releases sent either through the current keyboard focus manager
 * or straight to the window's key map. Errors the screen reports are gathered in a list so that
 * assertions can print them. Each test binds the key handlers it needs itself, and the frame is
 * disposed after every test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * The button panels of the cashier's sale window: the numeric keypad beside the receipt and the
 * window's key map, which hands the keys to the handlers bound in it while the window shows.
 * Needs PostgreSQL on localhost:5432 (user and password postgres) and a display.
 */
class SalePanelsTest extends ProgramDatabaseTest {

    /**
     * Filled through the frame made by errorFrame; assertions print it, so a failed sale shows its
     * cause.
     */
    private final List<String> errors = new ArrayList<>();
    private ProductListModel window;
    private JFrame frame;

    @BeforeEach
    void showWindow() throws Exception {
        // The product must be in the table before loadProducts runs, so that code 1001 can be
        // found when the keypad sells it.
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("insert into Product (Code, Name, Unit, VatRate, SalePrice) values ('1001', 'Chleb', 'szt', 5, 3.50)");
        }
        loadProducts();
        // The screen is built off the event thread and joins a frame only inside the invokeAndWait
        // below.
        window = new ReceiptScreen(errorFrame(errors));
        frame = new JFrame();
        // Adding, packing, showing and focusing run together on the event thread, so the focus
        // request reaches a component already on screen.
        SwingUtilities.invokeAndWait(() -> {
            frame.add(window);
            frame.pack();
            frame.setVisible(true);
            window.inputPanel.getValueField().requestFocus();
        });
        // Later key events use the entry line as their source, so setup goes on only once that
        // field holds the focus.
        await(window.inputPanel.getValueField()::isFocusOwner);
    }

    @AfterEach
    void closeWindow() {
        frame.dispose();
    }

    /**
     * Sends a key release the way a real key would travel, through the current
     * KeyboardFocusManager, with no modifiers and an undefined character. invokeAndWait makes the
     * dispatch finish before the caller asserts.
     */
    private void release(int keyCode) throws Exception {
        JTextField source = window.inputPanel.getValueField();
        SwingUtilities.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
                new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    @Test
    void aCodeTypedOnTheKeypadBesideTheReceiptGoesOnTheReceiptWithItsOk() throws Exception {
        // The keypad's component must sit directly in the buttons panel, not in a nested
        // container.
        assertTrue(window.keypad.getComponent().getParent() == window.buttonsPanel);

        SwingUtilities.invokeAndWait(() -> {
            // The digits 1, 0, 0, 1 build the code 1001 and OK sells it; the second argument of
            // each press is passed as null.
            for (KeypadKey key : new KeypadKey[] {KeypadKey.ONE, KeypadKey.ZERO, KeypadKey.ZERO, KeypadKey.ONE, KeypadKey.OK}) {
                window.keypad.handleKeyPress(key, null);
            }
        });

        assertEquals(1, window.linesTable.getTable().getRowCount(), errors.toString());
        assertEquals("Chleb", window.linesTable.getTable().getValueAt(0, 0));
        // After the sale the entry line is emptied for the next code.
        assertEquals("", window.inputPanel.getValueField().getText());
    }

    @Test
    void aKeyBoundInTheWindowsKeyMapReachesItsHandlerOnlyWhileTheWindowShows() throws Exception {
        // The binding is made for this test only; the handler types MainConstants.KEY_A into the
        // search field.
        window.keys.bindKey(KeyEvent.VK_A, new LetterKeyHandler(window.keys, MainConstants.KEY_A));

        release(KeyEvent.VK_A);
        assertEquals("A", window.inputPanel.getSearchField().getText());

        // Once it is removed from the frame the window no longer shows, so the same release must
        // leave the search field at a single A.
        SwingUtilities.invokeAndWait(() -> frame.remove(window));
        release(KeyEvent.VK_A);
        assertEquals("A", window.inputPanel.getSearchField().getText());
    }

    @Test
    void theClearKeyEmptiesTheEntryLineOnlyOnItsField() throws Exception {
        window.keys.bindKey(KeyEvent.VK_ESCAPE, new ClearFieldsKeyHandler(window.keys, window));
        window.inputPanel.getValueField().setText("5900001");
        window.inputPanel.getSearchField().setText("CHLEB");
        // Both events are handed straight to the key map rather than through the focus manager, so
        // each can name its own source field.
        KeyEvent onSearch = new KeyEvent(window.inputPanel.getSearchField(), KeyEvent.KEY_RELEASED, 0, 0,
                KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
        KeyEvent onEntry = new KeyEvent(window.inputPanel.getValueField(), KeyEvent.KEY_RELEASED, 0, 0,
                KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);

        // the handler lets the key go on to its field either way
        assertFalse(window.keys.dispatchKeyEvent(onSearch));
        // Escape released on the search field leaves that field's text in place.
        assertEquals("CHLEB", window.inputPanel.getSearchField().getText());

        assertFalse(window.keys.dispatchKeyEvent(onEntry));
        // Released on the entry line, the same key empties both the entry line and the search
        // field.
        assertEquals("", window.inputPanel.getValueField().getText());
        assertEquals("", window.inputPanel.getSearchField().getText());
    }
}
