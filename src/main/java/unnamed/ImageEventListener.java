package unnamed;

/**
 * Told when product images change.
 */
public interface ImageEventListener {

    /** An image was added or removed: the audit category, the operation type and the image's name. */
    void onEvent(LogCategory category, OperationDescriptor operation, String name);
}
