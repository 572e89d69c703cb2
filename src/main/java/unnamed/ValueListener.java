package unnamed;

/**
 * Receives an amount together with its display text whenever a value changes.
 */
public interface ValueListener {
    public void onValueChanged(Amount amount, String text);
}
