package unnamed;

/**
 * Shows an error to the user.
 */
public interface ErrorReporter {

    void showError(String title, String message);

    void showError(String title, String message, Throwable cause);
}
