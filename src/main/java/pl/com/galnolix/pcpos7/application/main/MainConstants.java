/*
 * Holds the program's keyboard bindings as shared KeyShortcut constants, each a key code with an
 * InputEvent modifier mask, grouped by dialog, tool bar, menu, payment window and on-screen
 * keypad, beside a dialog size and one flag. Many constants carry the same stroke under different
 * names. The static helpers convert between Key, KeyDefinition and VirtualKey forms and map keypad
 * buttons onto the KEY_ constants. findKey is the one instance method, reached through the single
 * eager instance, and parses a textual shortcut name into a KeyShortcut.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

import pl.com.galnolix.keyboard.Key;
import pl.com.galnolix.keyboard.KeyDefinition;
import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.keyboard.VirtualKey;

/**
 * The keys of the program's dialogs, tool bars, menus and keypads.
 */
public class MainConstants {

    /** Confirming a dialog. */
    public static final KeyShortcut OK = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    /**
     * Same stroke as OK: Enter with modifier mask 0, meaning no Shift, Ctrl or Alt held; every
     * constant down to AUTH_CODE_INPUT_KEYBOARD repeats it as a separate instance.
     */
    public static final KeyShortcut OK_KEY = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut ACCEPT = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut ACCEPT_KEY = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut CONFIRM = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut CONFIRM_KEY = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut ENTER_KEY = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut APPLY_SHORTCUT = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut EXECUTE_BUTTON = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    /**
     * PRIMARY_STYLE through AUTH_CODE_INPUT_KEYBOARD are also bound to plain Enter, whatever their
     * names.
     */
    public static final KeyShortcut PRIMARY_STYLE = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut FIRST_SIZE = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut TITLE_STYLE = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut HEADER_STYLE = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut DIALOG_BACKGROUND = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut AUTH_TITLE = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut AUTH_CODE_INPUT_KEYBOARD = new KeyShortcut(KeyEvent.VK_ENTER, 0);

    /** Cancelling or closing a dialog. */
    public static final KeyShortcut CANCEL = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    /**
     * Plain Escape, as CANCEL; each constant through AUTH_CODE_INPUT_CARD is its own instance of
     * the same stroke.
     */
    public static final KeyShortcut CANCEL_KEY = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut CANCEL_BUTTON = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut CANCEL_SHORTCUT = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut CLOSE = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut CLOSE_KEY = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut DOCUMENT_CLOSE_KEY = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut EXIT_KEY = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    /**
     * SECONDARY_STYLE through AUTH_CODE_INPUT_CARD are also bound to plain Escape, whatever their
     * names.
     */
    public static final KeyShortcut SECONDARY_STYLE = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut SECOND_SIZE = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut INPUT_STYLE = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut DIALOG_ICON = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut AUTH_SUBTITLE = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    public static final KeyShortcut AUTH_CODE_INPUT_CARD = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);

    /** Moving in lists and between fields. */
    public static final KeyShortcut UP_KEY = new KeyShortcut(KeyEvent.VK_UP, 0);
    /**
     * Arrow and page keys without modifiers; LIST_STYLE and LIST_SELECTION_STYLE below reuse plain
     * Up and Down.
     */
    public static final KeyShortcut DOWN_KEY = new KeyShortcut(KeyEvent.VK_DOWN, 0);
    public static final KeyShortcut PAGE_UP_KEY = new KeyShortcut(KeyEvent.VK_PAGE_UP, 0);
    public static final KeyShortcut PAGE_DOWN_KEY = new KeyShortcut(KeyEvent.VK_PAGE_DOWN, 0);
    public static final KeyShortcut LIST_STYLE = new KeyShortcut(KeyEvent.VK_UP, 0);
    public static final KeyShortcut LIST_SELECTION_STYLE = new KeyShortcut(KeyEvent.VK_DOWN, 0);
    /**
     * VALUE_STYLE, NEXT_FIELD and NEXT_KEY are plain Tab; PREVIOUS_FIELD differs from them only by
     * SHIFT_DOWN_MASK, giving Shift+Tab.
     */
    public static final KeyShortcut VALUE_STYLE = new KeyShortcut(KeyEvent.VK_TAB, 0);
    public static final KeyShortcut NEXT_FIELD = new KeyShortcut(KeyEvent.VK_TAB, 0);
    public static final KeyShortcut NEXT_KEY = new KeyShortcut(KeyEvent.VK_TAB, 0);
    /**
     * The only binding in this group with a modifier; it uses the extended SHIFT_DOWN_MASK, as the
     * Ctrl strokes below use CTRL_DOWN_MASK, not the older SHIFT_MASK.
     */
    public static final KeyShortcut PREVIOUS_FIELD = new KeyShortcut(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);

    /** Refreshing the data shown. */
    public static final KeyShortcut REFRESH_KEY = new KeyShortcut(KeyEvent.VK_F5, 0);
    /**
     * Plain F5, as REFRESH_KEY, through MSR_REFRESH; the same stroke also appears below as
     * QUINARY_BUTTON and PAYMENT_5.
     */
    public static final KeyShortcut REFRESH_SHORTCUT = new KeyShortcut(KeyEvent.VK_F5, 0);
    public static final KeyShortcut REFRESH_PARAMETERS = new KeyShortcut(KeyEvent.VK_F5, 0);
    public static final KeyShortcut REFRESH_PARAMETERS_KEY = new KeyShortcut(KeyEvent.VK_F5, 0);
    public static final KeyShortcut CASH_DRAWER_REFRESH = new KeyShortcut(KeyEvent.VK_F5, 0);
    public static final KeyShortcut MSR_REFRESH = new KeyShortcut(KeyEvent.VK_F5, 0);

    /** The image of the buttons that refresh the data shown. */
    public static final unnamed.IconSource REFRESH_ICON = ActionKeys.REFRESH;

    /** The space around the icon and text of a tool bar's buttons. */
    public static final ToolbarPosition TOOLBAR_LAYOUT = new ToolbarPosition(8, 4);

    /** Function keys of tool bars and menus. */
    public static final KeyShortcut PRIMARY_BUTTON = new KeyShortcut(KeyEvent.VK_F1, 0);
    /**
     * F1 to F12 in order without modifiers: PRIMARY_BUTTON is F1, DENARY_BUTTON F10, LEFT_BUTTON
     * F11 and LEFT_EDGE_BUTTON F12.
     */
    public static final KeyShortcut SECONDARY_BUTTON = new KeyShortcut(KeyEvent.VK_F2, 0);
    public static final KeyShortcut TERTIARY_BUTTON = new KeyShortcut(KeyEvent.VK_F3, 0);
    public static final KeyShortcut QUATERNARY_BUTTON = new KeyShortcut(KeyEvent.VK_F4, 0);
    public static final KeyShortcut QUINARY_BUTTON = new KeyShortcut(KeyEvent.VK_F5, 0);
    public static final KeyShortcut SENARY_BUTTON = new KeyShortcut(KeyEvent.VK_F6, 0);
    public static final KeyShortcut SEPTENARY_BUTTON = new KeyShortcut(KeyEvent.VK_F7, 0);
    public static final KeyShortcut OCTONARY_BUTTON = new KeyShortcut(KeyEvent.VK_F8, 0);
    public static final KeyShortcut NONARY_BUTTON = new KeyShortcut(KeyEvent.VK_F9, 0);
    public static final KeyShortcut DENARY_BUTTON = new KeyShortcut(KeyEvent.VK_F10, 0);
    public static final KeyShortcut LEFT_BUTTON = new KeyShortcut(KeyEvent.VK_F11, 0);
    public static final KeyShortcut LEFT_EDGE_BUTTON = new KeyShortcut(KeyEvent.VK_F12, 0);
    /**
     * SAVE, SCALE, SHORTCUT, CHANGE_MODE and TEST_CONNECTION_KEY reuse F2, F7, F8, F9 and F6, the
     * strokes of SECONDARY_, SEPTENARY_, OCTONARY_, NONARY_ and SENARY_BUTTON.
     */
    public static final KeyShortcut SAVE = new KeyShortcut(KeyEvent.VK_F2, 0);
    public static final KeyShortcut SCALE = new KeyShortcut(KeyEvent.VK_F7, 0);
    public static final KeyShortcut SHORTCUT = new KeyShortcut(KeyEvent.VK_F8, 0);
    public static final KeyShortcut CHANGE_MODE = new KeyShortcut(KeyEvent.VK_F9, 0);
    public static final KeyShortcut TEST_CONNECTION_KEY = new KeyShortcut(KeyEvent.VK_F6, 0);
    /**
     * cO, eO, f, ik and il are bound to plain F2, F3, F4, F6 and F7.
     */
    public static final KeyShortcut cO = new KeyShortcut(KeyEvent.VK_F2, 0);
    public static final KeyShortcut eO = new KeyShortcut(KeyEvent.VK_F3, 0);
    public static final KeyShortcut f = new KeyShortcut(KeyEvent.VK_F4, 0);
    public static final KeyShortcut ik = new KeyShortcut(KeyEvent.VK_F6, 0);
    public static final KeyShortcut il = new KeyShortcut(KeyEvent.VK_F7, 0);

    /** Payment forms of the payment window. */
    public static final KeyShortcut PAYMENT_1 = new KeyShortcut(KeyEvent.VK_F1, 0);
    /**
     * PAYMENT_n is Fn for n from 1 to 9, so PAYMENT_2 is F2; these are the same strokes as
     * PRIMARY_ to NONARY_BUTTON.
     */
    public static final KeyShortcut PAYMENT_2 = new KeyShortcut(KeyEvent.VK_F2, 0);
    public static final KeyShortcut PAYMENT_3 = new KeyShortcut(KeyEvent.VK_F3, 0);
    public static final KeyShortcut PAYMENT_4 = new KeyShortcut(KeyEvent.VK_F4, 0);
    public static final KeyShortcut PAYMENT_5 = new KeyShortcut(KeyEvent.VK_F5, 0);
    public static final KeyShortcut PAYMENT_6 = new KeyShortcut(KeyEvent.VK_F6, 0);
    public static final KeyShortcut PAYMENT_7 = new KeyShortcut(KeyEvent.VK_F7, 0);
    public static final KeyShortcut PAYMENT_8 = new KeyShortcut(KeyEvent.VK_F8, 0);
    public static final KeyShortcut PAYMENT_9 = new KeyShortcut(KeyEvent.VK_F9, 0);

    /** Options of the discount dialog. */
    public static final KeyShortcut NO_DISCOUNT_OPTION = new KeyShortcut(KeyEvent.VK_1, 0);
    /**
     * The top-row digits 1, 2 and 3 without modifiers, the same strokes as KEY_1, KEY_2 and KEY_3
     * below; VK_1 is the main keyboard's digit, not the numeric keypad's VK_NUMPAD1.
     */
    public static final KeyShortcut PROPORTIONAL_DISCOUNT_OPTION = new KeyShortcut(KeyEvent.VK_2, 0);
    public static final KeyShortcut WHOLE_DISCOUNT_OPTION = new KeyShortcut(KeyEvent.VK_3, 0);

    /** Menu items of the sale screen. */
    public static final KeyShortcut ADD_CUSTOMER = new KeyShortcut(KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK);
    /**
     * Ctrl plus a letter through the extended CTRL_DOWN_MASK; for example ADD_CUSTOMER is Ctrl+K
     * and ADD_CUSTOMER_BY_PHONE is Ctrl+T.
     */
    public static final KeyShortcut ADD_CUSTOMER_BY_PHONE = new KeyShortcut(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut CLEAR_CUSTOMER = new KeyShortcut(KeyEvent.VK_U, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut CRM_ACTION_KEY = new KeyShortcut(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut DISABLE_DISCOUNT_RULES = new KeyShortcut(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut FISCAL_GIFT = new KeyShortcut(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut GIFT = new KeyShortcut(KeyEvent.VK_G, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut LOYALTY_CHECK = new KeyShortcut(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut LOYALTY_TRANSACTIONS = new KeyShortcut(KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut PACKAGING_RETURN = new KeyShortcut(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut PRINT_CUSTOMER_DATA = new KeyShortcut(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
    public static final KeyShortcut PRODUCT_LIST_FILTER = new KeyShortcut(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
    /**
     * Ctrl+Shift+S: the two masks are OR-ed, so this stroke differs from PRODUCT_LIST_FILTER's
     * Ctrl+S only by Shift.
     */
    public static final KeyShortcut PRODUCT_LIST_FAST_FILTER = new KeyShortcut(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
    public static final KeyShortcut BILLBIRD_BILL_KEY = new KeyShortcut(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK);
    /**
     * Ctrl+Shift+B, Shift added to the Ctrl+B of the line above; the next line is Ctrl+Shift+A.
     */
    public static final KeyShortcut BILLBIRD_REMOVE_SELECTED_BILL_KEY = new KeyShortcut(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
    public static final KeyShortcut BILLBIRD_REMOVE_ALL_BILLS_KEY = new KeyShortcut(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);

    /** Keys of the on-screen keypads. */
    public static final KeyShortcut KEY_0 = new KeyShortcut(KeyEvent.VK_0, 0);
    /**
     * Digits 0 to 9 and letters A to Z, each without a modifier; DIGIT_KEYS below indexes KEY_0 to
     * KEY_9 by digit value.
     */
    public static final KeyShortcut KEY_1 = new KeyShortcut(KeyEvent.VK_1, 0);
    public static final KeyShortcut KEY_2 = new KeyShortcut(KeyEvent.VK_2, 0);
    public static final KeyShortcut KEY_3 = new KeyShortcut(KeyEvent.VK_3, 0);
    public static final KeyShortcut KEY_4 = new KeyShortcut(KeyEvent.VK_4, 0);
    public static final KeyShortcut KEY_5 = new KeyShortcut(KeyEvent.VK_5, 0);
    public static final KeyShortcut KEY_6 = new KeyShortcut(KeyEvent.VK_6, 0);
    public static final KeyShortcut KEY_7 = new KeyShortcut(KeyEvent.VK_7, 0);
    public static final KeyShortcut KEY_8 = new KeyShortcut(KeyEvent.VK_8, 0);
    public static final KeyShortcut KEY_9 = new KeyShortcut(KeyEvent.VK_9, 0);
    public static final KeyShortcut KEY_A = new KeyShortcut(KeyEvent.VK_A, 0);
    public static final KeyShortcut KEY_B = new KeyShortcut(KeyEvent.VK_B, 0);
    public static final KeyShortcut KEY_C = new KeyShortcut(KeyEvent.VK_C, 0);
    public static final KeyShortcut KEY_D = new KeyShortcut(KeyEvent.VK_D, 0);
    public static final KeyShortcut KEY_E = new KeyShortcut(KeyEvent.VK_E, 0);
    public static final KeyShortcut KEY_F = new KeyShortcut(KeyEvent.VK_F, 0);
    public static final KeyShortcut KEY_G = new KeyShortcut(KeyEvent.VK_G, 0);
    public static final KeyShortcut KEY_H = new KeyShortcut(KeyEvent.VK_H, 0);
    public static final KeyShortcut KEY_I = new KeyShortcut(KeyEvent.VK_I, 0);
    public static final KeyShortcut KEY_J = new KeyShortcut(KeyEvent.VK_J, 0);
    public static final KeyShortcut KEY_K = new KeyShortcut(KeyEvent.VK_K, 0);
    public static final KeyShortcut KEY_L = new KeyShortcut(KeyEvent.VK_L, 0);
    public static final KeyShortcut KEY_M = new KeyShortcut(KeyEvent.VK_M, 0);
    public static final KeyShortcut KEY_N = new KeyShortcut(KeyEvent.VK_N, 0);
    public static final KeyShortcut KEY_O = new KeyShortcut(KeyEvent.VK_O, 0);
    public static final KeyShortcut KEY_P = new KeyShortcut(KeyEvent.VK_P, 0);
    public static final KeyShortcut KEY_Q = new KeyShortcut(KeyEvent.VK_Q, 0);
    public static final KeyShortcut KEY_R = new KeyShortcut(KeyEvent.VK_R, 0);
    public static final KeyShortcut KEY_S = new KeyShortcut(KeyEvent.VK_S, 0);
    public static final KeyShortcut KEY_T = new KeyShortcut(KeyEvent.VK_T, 0);
    public static final KeyShortcut KEY_U = new KeyShortcut(KeyEvent.VK_U, 0);
    public static final KeyShortcut KEY_V = new KeyShortcut(KeyEvent.VK_V, 0);
    public static final KeyShortcut KEY_W = new KeyShortcut(KeyEvent.VK_W, 0);
    public static final KeyShortcut KEY_X = new KeyShortcut(KeyEvent.VK_X, 0);
    public static final KeyShortcut KEY_Y = new KeyShortcut(KeyEvent.VK_Y, 0);
    public static final KeyShortcut KEY_Z = new KeyShortcut(KeyEvent.VK_Z, 0);
    /**
     * The keys that getKeyDefinition maps keypad buttons to: KEY_DOT (VK_PERIOD) for the decimal
     * point, KEY_BACKSPACE for CLEAR, KEY_ENTER for OK and KEY_ESCAPE for CANCEL.
     */
    public static final KeyShortcut KEY_DOT = new KeyShortcut(KeyEvent.VK_PERIOD, 0);
    public static final KeyShortcut KEY_BACKSPACE = new KeyShortcut(KeyEvent.VK_BACK_SPACE, 0);
    public static final KeyShortcut KEY_DELETE = new KeyShortcut(KeyEvent.VK_DELETE, 0);
    public static final KeyShortcut KEY_ENTER = new KeyShortcut(KeyEvent.VK_ENTER, 0);
    public static final KeyShortcut KEY_ESCAPE = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    /**
     * Carries the same Escape stroke as KEY_ESCAPE, but getKeyDefinition does not return it.
     */
    public static final KeyShortcut KEY_CANCEL = new KeyShortcut(KeyEvent.VK_ESCAPE, 0);

    /** Size of the choice dialog. */
    public static final int CHOICE_DIALOG_WIDTH = 400;
    public static final int CHOICE_DIALOG_HEIGHT = 300;

    /** Products sold to a loyalty customer are checked against those the customer may buy. */
    public static final boolean CUSTOMER_PRODUCT_CHECK = true;

    /**
     * The single instance, created eagerly at class initialisation; findKey is an instance method,
     * so callers reach it through getInstance.
     */
    private static final MainConstants instance = new MainConstants();

    /**
     * Private, so no instance can be made outside this class.
     */
    private MainConstants() {
    }

    public static MainConstants getInstance() {
        return instance;
    }

    /**
     * The key that a shortcut definition names, such as "F3", "ctrl F4" or "ENTER"; null when the
     * name is no key.
     */
    public VirtualKey findKey(String name) {
        // KeyStroke.getKeyStroke reads names such as "ctrl F4" or "shift TAB", with modifiers
        // first and the key last, and returns null for text it cannot parse; trim first drops
        // surrounding spaces, and a null name fails there with NullPointerException.
        KeyStroke stroke = KeyStroke.getKeyStroke(name.trim());
        // The mask clears the six lowest modifier bits and keeps the rest, so a modifier value of
        // 130 (128 + 2) becomes 128 while 192 stays 192; the key code passes unchanged, and a
        // "typed x" name gives VK_UNDEFINED as its code.
        return stroke == null ? null : new KeyShortcut(stroke.getKeyCode(), stroke.getModifiers() & ~0x3F);
    }

    /**
     * Reads only the code, dropping modifiers, so Ctrl+S and plain S both give VK_S.
     */
    public static int toKeyCode(Key key) {
        return key.getKeyCode();
    }

    /** The key that an on-screen keypad presses for a keyboard key. */
    public static VirtualKey toVirtualKey(Key key) {
        // A key that is already a VirtualKey is returned as the same object, not copied; any other
        // Key is rebuilt as a KeyShortcut from its code and modifiers, so either way the result
        // holds the same stroke.
        return key instanceof VirtualKey ? (VirtualKey) key : new KeyShortcut(key.getKeyCode(), key.getModifiers());
    }

    /**
     * Delegates to toVirtualKey, so a definition that is already a VirtualKey comes back as the
     * same object.
     */
    public static VirtualKey toKeypadKey(KeyDefinition key) {
        return toVirtualKey(key);
    }

    /**
     * Indexed by digit value, so DIGIT_KEYS[7] is KEY_7; it must stay below the KEY_0 to KEY_9
     * declarations, since a static initialiser may not refer by simple name to a static field
     * declared later.
     */
    private static final KeyShortcut[] DIGIT_KEYS = {KEY_0, KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7, KEY_8, KEY_9};

    /** The keyboard key that presses the keypad's key, or null (00 has none). */
    public static KeyShortcut getKeyDefinition(unnamed.KeypadKey key) {
        // A null key makes the switch throw NullPointerException.
        switch (key) {
            // The 00 button has no single keyboard key, so callers get null for it.
            case DOUBLEZERO:
                return null;
            case DECIMALPOINT:
                return KEY_DOT;
            case CLEAR:
                return KEY_BACKSPACE;
            case OK:
                return KEY_ENTER;
            case CANCEL:
                return KEY_ESCAPE;
            default:
                // Any constant not listed above is taken as a digit whose index is its distance
                // from ZERO in declaration order: if ZERO had ordinal 3, the constant at ordinal 8
                // gives index 5 and KEY_5. This needs ZERO to NINE declared consecutively; a
                // constant outside that run would pick a wrong key or throw
                // ArrayIndexOutOfBoundsException.
                return DIGIT_KEYS[key.ordinal() - unnamed.KeypadKey.ZERO.ordinal()];
        }
    }

    /** The keyboard keys of the keypad's keys, in their order; null where none presses it. */
    public static KeyDefinition[] getKeyDefinitions(unnamed.KeypadKey[] keys) {
        // One slot per key in the same order, null where getKeyDefinition returns null, as for
        // DOUBLEZERO; an empty input gives an empty array and a null array throws
        // NullPointerException.
        KeyDefinition[] definitions = new KeyDefinition[keys.length];
        for (int i = 0; i < keys.length; i++) {
            definitions[i] = getKeyDefinition(keys[i]);
        }
        return definitions;
    }

    /** The keyboard keys of an on-screen keyboard's keys. */
    public static Key[] toKeys(VirtualKey[] keys) {
        // copyOf with Key[].class makes a new array whose runtime type is Key[], not VirtualKey[];
        // the elements themselves are shared, not copied, and a null array throws
        // NullPointerException.
        return java.util.Arrays.copyOf(keys, keys.length, Key[].class);
    }
}
