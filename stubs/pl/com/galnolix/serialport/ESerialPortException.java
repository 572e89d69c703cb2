package pl.com.galnolix.serialport;

/**
 * Stand-in for the maker's serial port library: a port that cannot be opened, read or written.
 */
@SuppressWarnings("serial")
public class ESerialPortException extends Exception {

    public ESerialPortException(String message) {
        super(message);
    }

    public ESerialPortException(String message, Throwable cause) {
        super(message, cause);
    }
}
