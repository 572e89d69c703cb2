/*
 * A yes or no answer that a dialog returns as its result.
 */
package unnamed;

public enum Answer implements DialogResult {
    YES, NO
}
