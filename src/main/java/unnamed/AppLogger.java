package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Event log of a program or of one of its modules; made by PropertyReader.
 */
public class AppLogger extends Logger {

    AppLogger(String name) {
        super(name, null);
    }

    public void logMessage(Level level, String message) {
        log(level, message);
    }

    public void logWithCause(Level level, String message, Throwable thrown) {
        log(level, message, thrown);
    }

    public void logError(Level level, String message, Throwable thrown) {
        logWithCause(level, message, thrown);
    }

    public void logException(Level level, String message, Throwable thrown) {
        logWithCause(level, message, thrown);
    }
}
