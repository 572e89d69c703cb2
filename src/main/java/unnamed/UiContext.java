package unnamed;

/**
 * The window that a panel is shown over: it makes the panel's buttons and shows its messages.
 * The main window is one.
 */
public interface UiContext {

    ToolbarButton createButton(IconSource icon, IconPosition position);

    void showError(String title, String message);

    /** Same as createButton. */
    default ToolbarButton a(IconSource icon, IconPosition position) {
        return createButton(icon, position);
    }

    /** A button whose image is size pixels square. */
    default ToolbarButton a(IconSource icon, IconPosition position, int size) {
        return AppContext.getInstance().createButton(icon, position, size);
    }

    /** Same as showError. */
    void a(String title, String message);
}
