package unnamed;

/**
 * The window that a dialog panel is opened from, as {@link MultiReceiptPanel} and its listeners
 * see it: it makes the panel's buttons and shows the panels, entry dialogs and questions over
 * itself, as every {@link DocumentEvent} window does.
 */
public interface ScreenManager extends DocumentEvent {
}
