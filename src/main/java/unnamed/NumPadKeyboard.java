/*
 * Key bindings for the payment dialog, each mapping a key code to a handler that keeps a reference
 * to this keyboard and reaches the dialog through it. addNumPadActions2 sends every key in the
 * virtual numeric keypad's layout to a NumPadKeyHandler. addDigitActions binds digits, letters and
 * Enter to DigitKeyHandler2 so a code can be typed. FinishPaymentTask builds one of these, calls
 * addDigitActions and installs it as the keyboard service's handler.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.Key;
import pl.com.galnolix.keyboard.KeyBindings;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class NumPadKeyboard extends KeyBindings {
    /**
     * Every handler bound here uses this through keyboard.owner, so it must be the dialog whose
     * state those handlers change.
     */
    final PaymentDialog owner;

    public NumPadKeyboard(PaymentDialog dialog) {
        owner = dialog;
    }

    /**
     * Always returns false, so this class adds no handling of raw key events itself; keys act only
     * through the handlers bound with bindKey.
     */
    @Override
    public boolean processKey(KeyEvent event, Component component) {
        return false;
    }

    /**
     * Needs owner.virtNumKeypad to be non-null, which the assertion checks only when assertions
     * are enabled; if converting the layout or a binding throws, the trace is printed and any keys
     * not yet bound stay unbound.
     */
    final void addNumPadActions2() {
        assert this.owner.virtNumKeypad != null : "Metody addNumPadActions() można użyć tylko, gdy virtNumKeypad!=null";

        try {
            Key[] keys = MainConstants.toKeys(this.owner.virtNumKeypad.getKeyLayout());

            // One NumPadKeyHandler per layout key, each remembering its own key, e.g. a layout of
            // twelve keys gives twelve bindings.
            for(int index = 0; index < keys.length; ++index) {
                super.bindKey(keys[index].getCode(), new NumPadKeyHandler(this, keys[index]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds 37 keys, the ten digits, 26 letters and Enter, each to its own DigitKeyHandler2; an
     * exception stops the remaining bindings and only prints its trace.
     */
    final void addDigitActions() {
        try {
            super.bindKey(Keys.DIGIT_0.getCode(), new DigitKeyHandler2(this, Keys.DIGIT_0));
            super.bindKey(Keys.DIGIT_1.getCode(), new DigitKeyHandler2(this, Keys.DIGIT_1));
            super.bindKey(Keys.DIGIT_2.getCode(), new DigitKeyHandler2(this, Keys.DIGIT_2));
            super.bindKey(Keys.DIGIT_3.getCode(), new DigitKeyHandler2(this, Keys.DIGIT_3));
            super.bindKey(Keys.DIGIT_4.getCode(), new DigitKeyHandler2(this, Keys.DIGIT_4));
            super.bindKey(Keys.DIGIT_5.getCode(), new DigitKeyHandler2(this, Keys.DIGIT_5));
            super.bindKey(Keys.DIGIT_6.getCode(), new DigitKeyHandler2(this, Keys.DIGIT_6));
            super.bindKey(Keys.DIGIT_7.getCode(), new DigitKeyHandler2(this, Keys.DIGIT_7));
            super.bindKey(Keys.DIGIT_8.getCode(), new DigitKeyHandler2(this, Keys.DIGIT_8));
            super.bindKey(Keys.DIGIT_9.getCode(), new DigitKeyHandler2(this, Keys.DIGIT_9));
            super.bindKey(Keys.LETTER_A.getCode(), new DigitKeyHandler2(this, Keys.LETTER_A));
            super.bindKey(Keys.LETTER_B.getCode(), new DigitKeyHandler2(this, Keys.LETTER_B));
            super.bindKey(Keys.LETTER_C.getCode(), new DigitKeyHandler2(this, Keys.LETTER_C));
            super.bindKey(Keys.LETTER_D.getCode(), new DigitKeyHandler2(this, Keys.LETTER_D));
            super.bindKey(Keys.LETTER_E.getCode(), new DigitKeyHandler2(this, Keys.LETTER_E));
            super.bindKey(Keys.LETTER_F.getCode(), new DigitKeyHandler2(this, Keys.LETTER_F));
            super.bindKey(Keys.LETTER_G.getCode(), new DigitKeyHandler2(this, Keys.LETTER_G));
            super.bindKey(Keys.LETTER_H.getCode(), new DigitKeyHandler2(this, Keys.LETTER_H));
            super.bindKey(Keys.LETTER_I.getCode(), new DigitKeyHandler2(this, Keys.LETTER_I));
            super.bindKey(Keys.LETTER_J.getCode(), new DigitKeyHandler2(this, Keys.LETTER_J));
            super.bindKey(Keys.LETTER_K.getCode(), new DigitKeyHandler2(this, Keys.LETTER_K));
            super.bindKey(Keys.LETTER_L.getCode(), new DigitKeyHandler2(this, Keys.LETTER_L));
            super.bindKey(Keys.LETTER_M.getCode(), new DigitKeyHandler2(this, Keys.LETTER_M));
            super.bindKey(Keys.LETTER_N.getCode(), new DigitKeyHandler2(this, Keys.LETTER_N));
            super.bindKey(Keys.LETTER_O.getCode(), new DigitKeyHandler2(this, Keys.LETTER_O));
            super.bindKey(Keys.LETTER_P.getCode(), new DigitKeyHandler2(this, Keys.LETTER_P));
            super.bindKey(Keys.LETTER_Q.getCode(), new DigitKeyHandler2(this, Keys.LETTER_Q));
            super.bindKey(Keys.LETTER_R.getCode(), new DigitKeyHandler2(this, Keys.LETTER_R));
            super.bindKey(Keys.LETTER_S.getCode(), new DigitKeyHandler2(this, Keys.LETTER_S));
            super.bindKey(Keys.LETTER_T.getCode(), new DigitKeyHandler2(this, Keys.LETTER_T));
            super.bindKey(Keys.LETTER_U.getCode(), new DigitKeyHandler2(this, Keys.LETTER_U));
            super.bindKey(Keys.LETTER_V.getCode(), new DigitKeyHandler2(this, Keys.LETTER_V));
            super.bindKey(Keys.LETTER_W.getCode(), new DigitKeyHandler2(this, Keys.LETTER_W));
            super.bindKey(Keys.LETTER_X.getCode(), new DigitKeyHandler2(this, Keys.LETTER_X));
            super.bindKey(Keys.LETTER_Y.getCode(), new DigitKeyHandler2(this, Keys.LETTER_Y));
            super.bindKey(Keys.LETTER_Z.getCode(), new DigitKeyHandler2(this, Keys.LETTER_Z));
            // Enter is bound last, and it is the key that submits the collected code and closes
            // the dialog.
            super.bindKey(Keys.ENTER.getCode(), new DigitKeyHandler2(this, Keys.ENTER));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
