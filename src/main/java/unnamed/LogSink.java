package unnamed;

/**
 * Where a job of the data exchange shows its messages: a message box text, a status line and the
 * log of the exchange window.
 */
public interface LogSink {

    void showMessage(String message);

    void showStatus(String message);

    void log(DialogField type, String message);
}
