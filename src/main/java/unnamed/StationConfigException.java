package unnamed;

/** The configuration of a device of the register (its fiscal printer) cannot be read. */
public class StationConfigException extends Exception {

    private static final long serialVersionUID = 1L;

    public StationConfigException(String message) {
        super(message);
    }
}
