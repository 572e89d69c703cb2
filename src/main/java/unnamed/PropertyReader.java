package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Makes the event logs: the program's log in rotating files, and module logs that write into it.
 */
public class PropertyReader {

    private PropertyReader() {
    }

    /**
     * Opens the program's event log: files of up to size bytes, count of them in rotation, named
     * after fileName.
     */
    public static AppLogger createLogger(String name, String fileName, int size, int count, Level level) throws LoggerInitException {
        AppLogger logger = new AppLogger(name);
        try {
            FileHandler handler = new FileHandler(fileName, size, count, true);
            handler.setEncoding("UTF-8");
            handler.setFormatter(new LineFormatter());
            handler.setLevel(level);
            logger.addHandler(handler);
        } catch (IOException | RuntimeException e) {
            throw new LoggerInitException("Nie można otworzyć pliku logu " + fileName + ": " + e.getMessage(), e);
        }
        logger.setLevel(level);
        logger.setUseParentHandlers(false);
        return logger;
    }

    /**
     * The log of one module, marked with its code; it writes into the parent log at the parent's
     * level.
     */
    public static AppLogger createLogger(String code, AppLogger parent) {
        AppLogger logger = new AppLogger(parent == null ? code : parent.getName() + "." + code);
        if (parent != null) {
            logger.setParent(parent);
        } else {
            logger.setUseParentHandlers(false);
        }
        return logger;
    }

    public static AppLogger getLogger(String code, AppLogger parent) {
        return createLogger(code, parent);
    }

    public static AppLogger create(String code, AppLogger parent) {
        return createLogger(code, parent);
    }

    public static AppLogger childLogger(String code, AppLogger parent) {
        return createLogger(code, parent);
    }

    /** One line a record: time, level, log name and message, then the stack trace if any. */
    private static class LineFormatter extends Formatter {
        @Override
        public String format(LogRecord record) {
            StringWriter text = new StringWriter();
            text.write(String.format("%1$tF %1$tT.%1$tL %2$s [%3$s] %4$s%n", record.getMillis(), record.getLevel(),
                    record.getLoggerName(), formatMessage(record)));
            if (record.getThrown() != null) {
                record.getThrown().printStackTrace(new PrintWriter(text));
            }
            return text.toString();
        }
    }
}
