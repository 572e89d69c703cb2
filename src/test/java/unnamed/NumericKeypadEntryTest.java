package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The numeric keypad of the sale window's panels, as AppContext makes it: its keys type into
 * their target and reach the panel's listener.
 */
class NumericKeypadEntryTest {

    /** Presses the keys as the keyboard's keys do, on the event thread. */
    private static void press(Keypad keypad, KeypadKey... keys) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (KeypadKey key : keys) {
                assertTrue(keypad.handleKeyPress(key, null));
            }
        });
    }

    /** Hears the keys and OK as a panel does. */
    static class Panel implements KeypadListener {
        final List<String> heard = new ArrayList<>();

        public void onKey(KeypadKey key, boolean shift, boolean control, String label) {
            heard.add(label);
        }

        public void onAccept() {
            heard.add("OK");
        }

        public void onCancel() {
            heard.add("CANCEL");
        }

        public void onClear() {
        }

        public void onBackspace() {
        }

        public void onReset() {
        }

        public void onChange() {
        }
    }

    @Test
    void keypadKeysTypeIntoTheFieldAndReachThePanel() throws Exception {
        // the keypad types into the field that has the focus, as the sale window's field has
        JTextField field = new JTextField(10);
        JFrame frame = new JFrame();
        frame.add(field);
        SwingUtilities.invokeAndWait(() -> {
            frame.pack();
            frame.setVisible(true);
            field.requestFocus();
        });
        ProgramDatabaseTest.await(field::isFocusOwner);
        Panel panel = new Panel();
        Keypad keypad = AppContext.getInstance().createKeypad(panel, field, true, true, false);

        press(keypad, KeypadKey.ONE, KeypadKey.DOUBLEZERO, KeypadKey.DECIMALPOINT, KeypadKey.FIVE, KeypadKey.CLEAR, KeypadKey.OK);

        assertEquals("100.", field.getText());
        assertEquals(List.of("1", "00", ".", "5", "C", "OK"), panel.heard);
        frame.dispose();
    }

    @Test
    void aNumberFieldTakesOnlyAsManyDecimalsAsItsDefaultTextAndClearRestoresIt() throws Exception {
        NumberField field = new NumberField("0.00");
        field.setText("0.00");
        Keypad keypad = AppContext.getInstance().createKeypad(null, field, false, false, false);

        // the first key replaces the shown default
        press(keypad, KeypadKey.SEVEN, KeypadKey.DECIMALPOINT, KeypadKey.TWO, KeypadKey.FIVE, KeypadKey.NINE, KeypadKey.DECIMALPOINT);
        assertEquals("7.25", field.getText());

        press(keypad, KeypadKey.CLEAR);
        assertEquals("0.00", field.getText());
    }

    @Test
    void keypadEventsAreNotTakenForTheKeyboardsAndPressesPressNothing() throws Exception {
        JTextField field = new JTextField();
        Keypad keypad = AppContext.getInstance().createKeypad(null, field, false, false, false);
        KeyEvent press = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_1, '1');

        SwingUtilities.invokeAndWait(() -> assertTrue(keypad.handleKeyPress(KeypadKey.ONE, press)));
        assertEquals("", field.getText());
        assertFalse(keypad.acceptsKey(new SyntheticKeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, 0, '1')));
        // a keypad without OK has no button for it, yet the key counts as handled
        press(keypad, KeypadKey.OK);
    }
}
