/*
 * Builds a code from on-screen key presses while the payment dialog is collecting one. On key
 * release a digit or letter key appends its character to the dialog's scannedCode, and Enter hands
 * the collected code to the dialog's scan listener and then closes the dialog.
 * NumPadKeyboard.addDigitActions creates one instance per key, so each instance tests only its own
 * key. The dialog's scannedCode string is the state that all these instances share and extend.
 */
package unnamed;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.Key;
import pl.com.galnolix.keyboard.KeyHandler;

class DigitKeyHandler2 implements KeyHandler {
    /**
     * Fixed at construction and compared by identity with the Keys constants, so a given handler
     * always appends the same character.
     */
    private Key key;
    /**
     * Reaches the owning dialog through keyboard.owner, whose scannedCode and scanListener this
     * handler reads and changes.
     */
    final NumPadKeyboard keyboard;

    DigitKeyHandler2(NumPadKeyboard numPadKeyboard, Key pressedKey) {
        keyboard = numPadKeyboard;
        key = pressedKey;
    }

    /**
     * Returns true when a key release was handled and false for any other event id or when
     * handling threw; a key that matches no branch still returns true without changing the code.
     */
    @Override
    public boolean onKey(Component component, int eventId, KeyEvent event) {
        // 402 is KeyEvent.KEY_RELEASED, so only the release of a key acts and holding a key down
        // does not append repeatedly.
        if (eventId == 402) {
            try {
                if (key == Keys.DIGIT_0) {
                    // Appending a char extends the string, e.g. a scannedCode of "12" followed by
                    // DIGIT_3 gives "123".
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + '0';
                } else if (key == Keys.DIGIT_1) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + '1';
                } else if (key == Keys.DIGIT_2) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + '2';
                } else if (key == Keys.DIGIT_3) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + '3';
                } else if (key == Keys.DIGIT_4) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + '4';
                } else if (key == Keys.DIGIT_5) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + '5';
                } else if (key == Keys.DIGIT_6) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + '6';
                } else if (key == Keys.DIGIT_7) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + '7';
                } else if (key == Keys.DIGIT_8) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + '8';
                } else if (key == Keys.DIGIT_9) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + '9';
                } else if (key == Keys.LETTER_A) {
                    // Letters are appended in upper case, so a code can mix digits and capitals
                    // such as "A1B2".
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'A';
                } else if (key == Keys.LETTER_B) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'B';
                } else if (key == Keys.LETTER_C) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'C';
                } else if (key == Keys.LETTER_D) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'D';
                } else if (key == Keys.LETTER_E) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'E';
                } else if (key == Keys.LETTER_F) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'F';
                } else if (key == Keys.LETTER_G) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'G';
                } else if (key == Keys.LETTER_H) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'H';
                } else if (key == Keys.LETTER_I) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'I';
                } else if (key == Keys.LETTER_J) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'J';
                } else if (key == Keys.LETTER_K) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'K';
                } else if (key == Keys.LETTER_L) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'L';
                } else if (key == Keys.LETTER_M) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'M';
                } else if (key == Keys.LETTER_N) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'N';
                } else if (key == Keys.LETTER_O) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'O';
                } else if (key == Keys.LETTER_P) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'P';
                } else if (key == Keys.LETTER_Q) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'Q';
                } else if (key == Keys.LETTER_R) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'R';
                } else if (key == Keys.LETTER_S) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'S';
                } else if (key == Keys.LETTER_T) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'T';
                } else if (key == Keys.LETTER_U) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'U';
                } else if (key == Keys.LETTER_V) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'V';
                } else if (key == Keys.LETTER_W) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'W';
                } else if (key == Keys.LETTER_X) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'X';
                } else if (key == Keys.LETTER_Y) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'Y';
                } else if (key == Keys.LETTER_Z) {
                    keyboard.owner.scannedCode = keyboard.owner.scannedCode + 'Z';
                } else if (key == Keys.ENTER) {
                    // Without a scan listener nothing is submitted, but the dialog still closes.
                    if (keyboard.owner.scanListener != null) {
                        keyboard.owner.scanListener.codeScanned(keyboard.owner.scannedCode);
                    }

                    // Closing is deferred with invokeLater, so the dialog is closed after this key
                    // event has finished being handled rather than from inside the handler.
                    EventQueue.invokeLater(new ClosePanelTask(this));
                }

                return true;
            } catch (Exception e) {
                // An exception prints its trace and reports the key as unhandled by returning
                // false.
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * handleKey delegates to onKey, so both KeyHandler entry points behave the same.
     */
    @Override public boolean handleKey(Component component, int eventId, KeyEvent event) { return onKey(component, eventId, event); }
}
