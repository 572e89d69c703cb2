package pl.com.galnolix.usb;

/**
 * Stand-in for the maker's USB library: a port to a USB HID device (a label scale). No such
 * device is driven here, so the port does not open and reads and writes fail.
 */
public class UsbPort {
    private final String driverDir;

    UsbPort(String driverDir) {
        this.driverDir = driverDir;
    }

    /** Opens the device that the name names. */
    public void open(String deviceName) throws EUsbException {
        throw new EUsbException("USB device " + deviceName + " not available (driver " + driverDir + ")");
    }

    public void close() {
    }

    public void write(byte[] data, boolean wait) throws EUsbException {
        throw new EUsbException("USB port not open");
    }

    /** Reads at most maxLength bytes. */
    public byte[] read(int maxLength) throws EUsbException {
        throw new EUsbException("USB port not open");
    }
}
