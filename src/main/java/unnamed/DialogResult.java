package unnamed;

/**
 * The answer a dialog gives; {@link Answer} is the one kind there is.
 */
public interface DialogResult {
}
