package pl.com.galnolix.serialport;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import com.fazecast.jSerialComm.SerialPort;

/**
 * Stand-in for the maker's serial port library: makes a serial port, which jSerialComm drives,
 * or a network port, a TCP connection used like a serial line.
 */
public final class SerialPortFactory {

    private SerialPortFactory() {
    }

    /**
     * The maker's library loaded a native driver from libraryPath; jSerialComm brings its own, so
     * the path only names it when that fails to load.
     */
    public static ISerialPort createSerialPort(String libraryPath) throws ESerialPortException {
        try {
            SerialPort.getCommPorts();
        } catch (Throwable e) {
            throw new ESerialPortException("Serial port library not loaded (" + libraryPath + "): " + e, e);
        }
        return new SerialLine();
    }

    public static ISerialPort createNetworkPort() {
        return new NetworkLine();
    }

    private static final class SerialLine implements ISerialPort {
        private SerialPort port;
        private int timeout = 500;
        private int bytesRead;

        @Override
        public void open(String text) throws ESerialPortException {
            Map<String, String> values = new HashMap<>();
            for (String part : text.split("\\|")) {
                String[] pair = part.split(":", 2);
                values.put(pair[0].trim(), pair.length > 1 ? pair[1].trim() : "");
            }
            try {
                String parity = values.get("Parity");
                open(values.get("Port"), number(values.get("Speed")), number(values.get("DataBits")),
                        number(values.get("StopBits")), parity.charAt(parity.indexOf('_') + 1));
            } catch (RuntimeException e) {
                throw new ESerialPortException("Bad port settings: " + text, e);
            }
        }

        /** The number that ends a setting's value, e.g. 9600 of BR__9600. */
        private static int number(String value) {
            return Integer.parseInt(value.substring(value.lastIndexOf('_') + 1));
        }

        @Override
        public void open(String name, ESpeed speed, EDataBits dataBits, EStopBits stopBits, EParity parity)
                throws ESerialPortException {
            open(name, speed.baud, dataBits.bits, stopBits.bits, parity.code);
        }

        private void open(String name, int baud, int dataBits, int stopBits, char parity) throws ESerialPortException {
            try {
                port = SerialPort.getCommPort(name);
            } catch (RuntimeException e) {
                throw new ESerialPortException("No serial port " + name, e);
            }
            int parityCode = "NOEMS".indexOf(parity);
            if (parityCode < 0)
                throw new ESerialPortException("Bad parity: " + parity);
            port.setComPortParameters(baud, dataBits, stopBits == 2 ? SerialPort.TWO_STOP_BITS : SerialPort.ONE_STOP_BIT,
                    parityCode);
            port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, timeout, 0);
            if (!port.openPort())
                throw new ESerialPortException("Cannot open serial port " + name);
        }

        @Override
        public boolean isOpen() {
            return port != null && port.isOpen();
        }

        @Override
        public void close() {
            if (port != null)
                port.closePort();
        }

        @Override
        public void setTimeout(int millis) {
            timeout = millis;
            if (port != null)
                port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, millis, 0);
        }

        @Override
        public byte read() throws ESerialPortException {
            byte[] buffer = new byte[1];
            int n = port.readBytes(buffer, 1);
            if (n < 0)
                throw new ESerialPortException("Serial port read failed");
            bytesRead = n;
            return buffer[0];
        }

        @Override
        public int getBytesRead() {
            return bytesRead;
        }

        @Override
        public void write(byte[] data, boolean wait) throws ESerialPortException {
            if (port.writeBytes(data, data.length) != data.length)
                throw new ESerialPortException("Serial port write failed");
        }

        @Override
        public void setLineSignal(boolean on) {
            if (on)
                port.setRTS();
            else
                port.clearRTS();
        }

        @Override
        public void b(boolean on) {
            if (on)
                port.setDTR();
            else
                port.clearDTR();
        }

        @Override
        public boolean f() {
            return port.getCTS();
        }
    }

    private static final class NetworkLine implements ISerialPort {
        private Socket socket;
        private InputStream in;
        private int timeout = 500;
        private int bytesRead;

        @Override
        public void open(String address) throws ESerialPortException {
            int colon = address.lastIndexOf(':');
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))),
                        5000);
                socket.setSoTimeout(timeout);
                in = socket.getInputStream();
            } catch (IOException | RuntimeException e) {
                throw new ESerialPortException("Cannot connect to " + address, e);
            }
        }

        @Override
        public void open(String address, ESpeed speed, EDataBits dataBits, EStopBits stopBits, EParity parity)
                throws ESerialPortException {
            open(address);
        }

        @Override
        public boolean isOpen() {
            return socket != null && socket.isConnected() && !socket.isClosed();
        }

        @Override
        public void close() {
            try {
                if (socket != null)
                    socket.close();
            } catch (IOException ignore) {
            }
        }

        @Override
        public void setTimeout(int millis) {
            timeout = millis;
            try {
                if (socket != null)
                    socket.setSoTimeout(millis);
            } catch (IOException e) {
                // a closed connection takes the wait when it opens again
            }
        }

        @Override
        public byte read() throws ESerialPortException {
            try {
                int b = in.read();
                if (b < 0)
                    throw new ESerialPortException("Connection closed");
                bytesRead = 1;
                return (byte) b;
            } catch (SocketTimeoutException e) {
                bytesRead = 0;
                return 0;
            } catch (IOException e) {
                throw new ESerialPortException(e.getMessage(), e);
            }
        }

        @Override
        public int getBytesRead() {
            return bytesRead;
        }

        @Override
        public void write(byte[] data, boolean wait) throws ESerialPortException {
            try {
                socket.getOutputStream().write(data);
                socket.getOutputStream().flush();
            } catch (IOException e) {
                throw new ESerialPortException(e.getMessage(), e);
            }
        }

        /** A TCP connection has no modem lines. */
        @Override
        public void setLineSignal(boolean on) {
        }

        @Override
        public void b(boolean on) {
        }

        /** A TCP connection is always clear to send. */
        @Override
        public boolean f() {
            return true;
        }
    }
}
