package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Makes the logs of the data exchange's jobs: a log of its own for each code and label, writing
 * into the program's log.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static AppLogger getLogger(String code, String label) {
        return PropertyReader.createLogger(code + "." + label, AppContext.getLogger());
    }

    /** A log of its own for the code, writing into the parent log: same as PropertyReader.createLogger. */
    public static AppLogger getLogger(String code, AppLogger parent) {
        return PropertyReader.createLogger(code, parent);
    }
}
