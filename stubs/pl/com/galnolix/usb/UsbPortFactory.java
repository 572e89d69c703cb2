package pl.com.galnolix.usb;

import java.util.logging.Logger;

/**
 * Stand-in for the maker's USB library: makes the port to a USB HID device; see {@link UsbPort}.
 */
public final class UsbPortFactory {

    private UsbPortFactory() {
    }

    /**
     * @param driverDir
     *            the folder of the native driver
     * @param kind
     *            the kind of driver, e.g. "Native"
     */
    public static UsbPort createPort(String driverDir, String kind, Logger logger) {
        logger.fine("USB port, " + kind + " driver in " + driverDir);
        return new UsbPort(driverDir);
    }
}
