/*
 * Holds one shared KeyShortcut for each of the digits 0 to 9, the letters A to Z and Enter. All of
 * them use the plain Java key codes and 0 as the second argument, the same form that
 * KeyBindings.takeButtonKey gives the F keys. ALL lists these keys in the order the layout shows
 * them. getKeyboardLayout hands out a copy of that list, and getKeyboardStyle gives the font the
 * keys are drawn in.
 */
package unnamed;

import java.awt.Font;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.keyboard.VirtualKey;

/**
 * The keys of the keyboard that takes a code key by key: the digits, the letters and Enter; as a
 * screen's keyboard layout, all of them in its key font.
 */
class Keys {
    /**
     * The digits use the main-row codes VK_0 to VK_9, not the numeric keypad's VK_NUMPAD codes.
     */
    static final KeyShortcut DIGIT_0 = new KeyShortcut(KeyEvent.VK_0, 0);
    static final KeyShortcut DIGIT_1 = new KeyShortcut(KeyEvent.VK_1, 0);
    static final KeyShortcut DIGIT_2 = new KeyShortcut(KeyEvent.VK_2, 0);
    static final KeyShortcut DIGIT_3 = new KeyShortcut(KeyEvent.VK_3, 0);
    static final KeyShortcut DIGIT_4 = new KeyShortcut(KeyEvent.VK_4, 0);
    static final KeyShortcut DIGIT_5 = new KeyShortcut(KeyEvent.VK_5, 0);
    static final KeyShortcut DIGIT_6 = new KeyShortcut(KeyEvent.VK_6, 0);
    static final KeyShortcut DIGIT_7 = new KeyShortcut(KeyEvent.VK_7, 0);
    static final KeyShortcut DIGIT_8 = new KeyShortcut(KeyEvent.VK_8, 0);
    static final KeyShortcut DIGIT_9 = new KeyShortcut(KeyEvent.VK_9, 0);
    /**
     * VK_A to VK_Z are the same codes as the upper-case characters 'A' to 'Z'.
     */
    static final KeyShortcut LETTER_A = new KeyShortcut(KeyEvent.VK_A, 0);
    static final KeyShortcut LETTER_B = new KeyShortcut(KeyEvent.VK_B, 0);
    static final KeyShortcut LETTER_C = new KeyShortcut(KeyEvent.VK_C, 0);
    static final KeyShortcut LETTER_D = new KeyShortcut(KeyEvent.VK_D, 0);
    static final KeyShortcut LETTER_E = new KeyShortcut(KeyEvent.VK_E, 0);
    static final KeyShortcut LETTER_F = new KeyShortcut(KeyEvent.VK_F, 0);
    static final KeyShortcut LETTER_G = new KeyShortcut(KeyEvent.VK_G, 0);
    static final KeyShortcut LETTER_H = new KeyShortcut(KeyEvent.VK_H, 0);
    static final KeyShortcut LETTER_I = new KeyShortcut(KeyEvent.VK_I, 0);
    static final KeyShortcut LETTER_J = new KeyShortcut(KeyEvent.VK_J, 0);
    static final KeyShortcut LETTER_K = new KeyShortcut(KeyEvent.VK_K, 0);
    static final KeyShortcut LETTER_L = new KeyShortcut(KeyEvent.VK_L, 0);
    static final KeyShortcut LETTER_M = new KeyShortcut(KeyEvent.VK_M, 0);
    static final KeyShortcut LETTER_N = new KeyShortcut(KeyEvent.VK_N, 0);
    static final KeyShortcut LETTER_O = new KeyShortcut(KeyEvent.VK_O, 0);
    static final KeyShortcut LETTER_P = new KeyShortcut(KeyEvent.VK_P, 0);
    static final KeyShortcut LETTER_Q = new KeyShortcut(KeyEvent.VK_Q, 0);
    static final KeyShortcut LETTER_R = new KeyShortcut(KeyEvent.VK_R, 0);
    static final KeyShortcut LETTER_S = new KeyShortcut(KeyEvent.VK_S, 0);
    static final KeyShortcut LETTER_T = new KeyShortcut(KeyEvent.VK_T, 0);
    static final KeyShortcut LETTER_U = new KeyShortcut(KeyEvent.VK_U, 0);
    static final KeyShortcut LETTER_V = new KeyShortcut(KeyEvent.VK_V, 0);
    static final KeyShortcut LETTER_W = new KeyShortcut(KeyEvent.VK_W, 0);
    static final KeyShortcut LETTER_X = new KeyShortcut(KeyEvent.VK_X, 0);
    static final KeyShortcut LETTER_Y = new KeyShortcut(KeyEvent.VK_Y, 0);
    static final KeyShortcut LETTER_Z = new KeyShortcut(KeyEvent.VK_Z, 0);
    /**
     * Enter is the one key that types no character, and it comes last in ALL.
     */
    static final KeyShortcut ENTER = new KeyShortcut(KeyEvent.VK_ENTER, 0);

    /**
     * ALL holds 37 keys: ten digits, then 26 letters, then Enter. Declaring it as VirtualKey[]
     * compiles only because KeyShortcut is a VirtualKey. The field is private, so callers reach
     * the list only through getKeyboardLayout.
     */
    private static final VirtualKey[] ALL = {DIGIT_0, DIGIT_1, DIGIT_2, DIGIT_3, DIGIT_4, DIGIT_5, DIGIT_6, DIGIT_7, DIGIT_8,
            DIGIT_9, LETTER_A, LETTER_B, LETTER_C, LETTER_D, LETTER_E, LETTER_F, LETTER_G, LETTER_H, LETTER_I, LETTER_J,
            LETTER_K, LETTER_L, LETTER_M, LETTER_N, LETTER_O, LETTER_P, LETTER_Q, LETTER_R, LETTER_S, LETTER_T, LETTER_U,
            LETTER_V, LETTER_W, LETTER_X, LETTER_Y, LETTER_Z, ENTER};

    /**
     * Each caller gets a new array, so reordering or overwriting its slots leaves ALL as it is.
     * The clone is shallow, so the elements are still the shared KeyShortcut constants.
     */
    VirtualKey[] getKeyboardLayout() {
        return ALL.clone();
    }

    /**
     * Each call builds a new bold Dialog font of size 14, so callers never share one font object.
     */
    Font getKeyboardStyle() {
        return new Font(Font.DIALOG, Font.BOLD, 14);
    }
}
