package unnamed;

/**
 * Receives an amount together with its display text whenever a value changes.
 */
public interface ValueListener {
    public default void onValueChanged(Amount amount, String text) {
        valueEntered(amount, text);
    }

    /** Same as onValueChanged, as the receipt's value prompts name it. */
    default void valueEntered(Amount amount, String text) {
        onValueChanged(amount, text);
    }
}
