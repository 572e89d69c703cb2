package unnamed;

/**
 * The areas of the audit log that the payment sessions write under.
 */
public final class EventSource {

    public static final LogCategory PAYMENTS = LogCategory.PAYMENTS;

    private EventSource() {
    }
}
