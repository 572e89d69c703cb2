package unnamed;

/**
 * The window that shows a dialog's messages and panels and makes its buttons, as the order number
 * dialog names it.
 */
public interface WindowManager extends DocumentEvent {
}
