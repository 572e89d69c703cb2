package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The audit trail of what cashiers do: each entry, its area, what happened and its details,
 * goes into the program's event log.
 */
public class AuditLog {

    public static final AuditLog instance = new AuditLog();

    public static final AuditLog INSTANCE = instance;

    private AuditLog() {
    }

    /**
     * @param event what happened, such as a LogSource or an operation type
     */
    public void log(LogCategory category, Object event, String text) {
        AppLogger logger = AppContext.getLogger();
        if (logger != null) {
            logger.log(Level.INFO, "AUDIT " + category + " " + event + (text.length() > 0 ? ": " + text : ""));
        }
    }

    public void record(LogCategory category, Object event, String text) {
        log(category, event, text);
    }

    /**
     * Describes an operation type that the audit log names its entries by; the log writes its
     * number and name (the group, the translated name, the flags and the parent type are for a
     * viewer of the log, which this program does not have).
     */
    public static OperationDescriptor createOperationType(int id, String name, String group, String description,
            int params, OperationDescriptor parent) {
        return new OperationDescriptor(id, name);
    }

    public static OperationDescriptor createDescriptor(int id, String name, String group, String description,
            int params, OperationDescriptor parent) {
        return createOperationType(id, name, group, description, params, parent);
    }
}
