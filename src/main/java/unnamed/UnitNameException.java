package unnamed;

/**
 * The units of measure could not be read.
 */
public class UnitNameException extends Exception {

    public UnitNameException(String message) {
        super(message);
    }
}
