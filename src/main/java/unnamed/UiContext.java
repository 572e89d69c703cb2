package unnamed;

/**
 * The window that a panel is shown over: it makes the panel's buttons and shows its messages.
 * The main window is one.
 */
public interface UiContext {

    ToolbarButton createButton(IconSource icon, IconPosition position);

    void showError(String title, String message);

    /** A button whose image is size pixels square. */
    default ToolbarButton createSizedButton(IconSource icon, IconPosition position, int size) {
        return AppContext.getInstance().createButton(icon, position, size);
    }

    void a(String title, String message);

    void showWarning(String title, String message);

    /** An error with its cause: the cause goes to the event log, the message to the screen. */
    void showException(String title, String message, Throwable cause);

    /** A yes/no question. */
    Answer askQuestion(String title, String message);

    /** A progress window over this one for a job on another thread. */
    ProgressCounter createProgress(String title, int maximum, boolean indeterminate, boolean showCount, boolean cancellable,
            boolean modal);

    /** The keys of the panels shown over this window. */
    default KeyActionManager getDialogs() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getKeyboardService();
    }
}
