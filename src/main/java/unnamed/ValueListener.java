/*
 * Listener for an entered amount and its text, in which implementers supply valueEntered and every
 * other method by default forwards to it.
 */
package unnamed;

public interface ValueListener {

    void valueEntered(Amount amount, String text);

    /**
     * An implementer that overrides valueEntered to call onValueChanged must also override
     * onValueChanged, or the two call each other without end.
     */
    public default void onValueChanged(Amount amount, String text) {
        valueEntered(amount, text);
    }

    default void onPrintResult(Amount amount, String text) {
        valueEntered(amount, text);
    }

    default void a(Amount amount, String text) {
        valueEntered(amount, text);
    }

    default void valueChanged(Amount amount, String text) {
        valueEntered(amount, text);
    }

    default void onPriceChanged(Amount amount, String text) {
        valueEntered(amount, text);
    }

}
