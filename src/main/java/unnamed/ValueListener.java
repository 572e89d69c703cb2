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
        onPrintResult(amount, text);
    }

    /** Same as onValueChanged, as the label quantity's prompt names it. */
    default void onPrintResult(Amount amount, String text) {
        a(amount, text);
    }

    /** Same as onValueChanged, as the card code's prompt names it. */
    default void a(Amount amount, String text) {
        valueChanged(amount, text);
    }

    /** Same as onValueChanged, as the quantity and total prompts name it. */
    default void valueChanged(Amount amount, String text) {
        onPriceChanged(amount, text);
    }

    /** Same as onValueChanged, as the price prompt names it. */
    default void onPriceChanged(Amount amount, String text) {
        onValueChanged(amount, text);
    }
}
