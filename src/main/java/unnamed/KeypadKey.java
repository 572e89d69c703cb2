package unnamed;

/**
 * The keys of the numeric keypad.
 */
public enum KeypadKey {
    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    DOUBLEZERO,
    DECIMALPOINT,
    CLEAR,
    OK,
    CANCEL
}
