package pl.com.galnolix.usb;

/**
 * Stand-in for the maker's USB library: a USB device that cannot be opened, read or written.
 */
@SuppressWarnings("serial")
public class EUsbException extends Exception {

    public EUsbException(String message) {
        super(message);
    }
}
