package unnamed;

/**
 * Kind of a device or server failure.
 */
public enum ErrorType {
    COMMUNICATION_ERROR
}
