package unnamed;

/**
 * A document window, as the actions of its action bar see it.
 */
public interface DocumentEvent {
}
