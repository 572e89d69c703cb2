package unnamed;

import java.util.logging.Level;

/**
 * Bridge between the progress listener and the application's AppLogger.
 * 
 * This class implements the JobProgressView interface and redirects
 * operation names, stages and messages to the application logger.
 * Info messages are logged at INFO level, warnings at WARNING level
 * and errors at SEVERE level.
 * 
 * @see JobProgressView
 * @see AppLogger
 */
public class LogBridge implements JobProgressView {

    /** Application logger instance */
    private final AppLogger logger;
    
    /** Prefix from start() call, added to stage messages */
    private String prefix = "[]";

    /**
     * Creates new LogBridge with AppLogger.
     * 
     * @param logger application logger instance
     */
    LogBridge(AppLogger logger) {
        this.logger = logger;
    }

    /**
     * No-op in this implementation.
     * 
     * @param notice notice object
     */
    @Override
    public void showNotice(Notice notice) {
    }

    /**
     * No-op in this implementation.
     */
    @Override
    public void reset() { 
    }
    
    /**
     * No-op in this implementation.
     */
    @Override
    public void step() { 
    }
       
    /**
     * No-op in this implementation.
     * 
     * @param context dialog context identifier
     * @param state dialog state
     */
    @Override
    public void onDialog(DialogEvent context, int state) { 
    }

    /**
     * Receives the operation name.
     * Stores it as prefix and logs it as info.
     * 
     * @param op operation name
     */
    @Override
    public void start(String op) { 
        // The prefix stays "[]" until start is called. Example: start("Sync") then progress("step
        // 2") logs "[Sync] step 2".
        prefix = "[" + op + "]";
        logger.log(Level.INFO, op);
    }

    /**
     * Receives the operation stage.
     * Logs it as info, preceded by the prefix.
     * 
     * @param stage progress stage
     */
    @Override
    public void progress(String stage) {
        // The prefix is not reset between operations. A stage logged after a new operation starts
        // carries the latest name.
        logger.log(Level.INFO, prefix + " " + stage);
    }

    /**
     * Receives message notifications.
     * Maps them to logger levels: INFO for infos, WARNING for warnings,
     * SEVERE for errors.
     * 
     * @param type notification type (INFO, WARNING, or ERROR)
     * @param message notification message
     */
    @Override
    public void message(DialogField type, String message) {
        // Only INFO, ERROR and WARNING are logged. Any other type is silently dropped. A null type
        // throws NullPointerException from the switch.
        switch (type) {
            case INFO:
                logger.log(Level.INFO, message);
                break;
            case ERROR:
                logger.log(Level.SEVERE, message);
                break;
            case WARNING:
                logger.log(Level.WARNING, message);
                break;
        }
    }

    /**
     * Interrupt check.
     * 
     * @return false always
     */
    @Override
    public boolean isInterrupted() {
        // Returning false means listeners never see this bridge asking to stop an operation.
        return false;
    }
}
