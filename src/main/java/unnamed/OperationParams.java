package unnamed;

/**
 * The parameters of an audit operation type: by default an operation is written to the log.
 */
public class OperationParams {

    public static final int LOGGED = 1;

    /** The flags an operation type starts with. */
    public final int defaults = LOGGED;

    public final int options = defaults;
}
