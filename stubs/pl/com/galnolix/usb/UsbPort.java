package pl.com.galnolix.usb;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the maker's USB library: a port to a USB HID device (a label scale). No USB
 * device is driven here: the device is reached over TCP at the address ("host:port") that the
 * file usb-device.address in the driver's folder holds; without that file the port does not
 * open. Reports go out whole and come back as reports of the length asked for.
 */
public class UsbPort {
    private final String driverDir;
    private Socket socket;
    private InputStream in;
    private OutputStream out;

    UsbPort(String driverDir) {
        this.driverDir = driverDir;
    }

    /** Opens the device that the name names. */
    public void open(String deviceName) throws EUsbException {
        Path address = Path.of(driverDir, "usb-device.address");
        try {
            if (!Files.exists(address)) {
                throw new EUsbException("USB device " + deviceName + " not available (driver " + driverDir + ")");
            }
            String text = Files.readString(address, StandardCharsets.US_ASCII).trim();
            int colon = text.lastIndexOf(':');
            socket = new Socket();
            socket.connect(new InetSocketAddress(text.substring(0, colon), Integer.parseInt(text.substring(colon + 1))), 5000);
            socket.setSoTimeout(5000);
            in = socket.getInputStream();
            out = socket.getOutputStream();
        } catch (IOException | RuntimeException e) {
            throw new EUsbException("USB device " + deviceName + " not available: " + e.getMessage());
        }
    }

    public void close() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException ignore) {
        }
        socket = null;
    }

    public void write(byte[] data, boolean wait) throws EUsbException {
        if (socket == null)
            throw new EUsbException("USB port not open");
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            throw new EUsbException("USB write failed: " + e.getMessage());
        }
    }

    /** Reads a report of maxLength bytes. */
    public byte[] read(int maxLength) throws EUsbException {
        if (socket == null)
            throw new EUsbException("USB port not open");
        try {
            byte[] report = in.readNBytes(maxLength);
            if (report.length < maxLength)
                throw new EUsbException("USB device closed");
            return report;
        } catch (IOException e) {
            throw new EUsbException("USB read failed: " + e.getMessage());
        }
    }
}
