package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

import pl.com.galnolix.serialport.ESerialPortException;
import pl.com.galnolix.serialport.ISerialPort;
import pl.com.galnolix.serialport.ISerialPort.EDataBits;
import pl.com.galnolix.serialport.ISerialPort.EParity;
import pl.com.galnolix.serialport.ISerialPort.ESpeed;
import pl.com.galnolix.serialport.ISerialPort.EStopBits;

/**
 * Checks that a fiscal printer can be reached: the spoof printer needs no device; the remote
 * printer's print server must accept a connection; any other printer's port must open. The
 * printer's own protocol is its driver's, which this check does not speak.
 */
final class PrinterTester {

    private static final int TIMEOUT_MS = 3000;

    /** The outcome of a check and what failed. */
    static final class Result {

        private final boolean passed;
        private final String message;

        Result(boolean passed, String message) {
            this.passed = passed;
            this.message = message;
        }

        boolean isPassed() {
            return passed;
        }

        String getMessage() {
            return message;
        }
    }

    private PrinterTester() {
    }

    /**
     * @param params the printer's parameters; a value they lack comes from defaults
     * @param secondary whether the secondary printer is checked
     * @param progress counted down when the check ends, or null
     */
    static Result test(String printerCode, PrintObject params, PrintObject defaults, AppLogger logger, ISerialPort port,
            boolean secondary, CompletionLatch progress, boolean network, String portText) {
        try {
            if ("SpoofFiscalPrinter".equals(printerCode)) {
                return new Result(true, "");
            }
            if ("RemoteFiscalPrinter".equals(printerCode)) {
                String host = params.getString("HostAdress", defaults.getString("HostAdress", "localhost"));
                int hostPort = Integer.parseInt(params.getString("HostPort", defaults.getString("HostPort", "0")).trim());
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(host, hostPort), TIMEOUT_MS);
                }
                return new Result(true, "");
            }
            String text = portText != null ? portText : params.getString("Port", defaults.getString("Port", ""));
            if (network || !text.contains(":")) {
                port.open(text, ESpeed.BR__9600, EDataBits.DATABITS_8, EStopBits.STOPBITS_1, EParity.PARITY_NONE);
            } else {
                port.open(text);
            }
            port.close();
            return new Result(true, "");
        } catch (ESerialPortException | IOException | RuntimeException e) {
            logger.log(Level.WARNING, printerCode + (secondary ? " (2)" : ""), e);
            return new Result(false, String.valueOf(e.getMessage()));
        } finally {
            if (progress != null) {
                progress.onDone();
            }
        }
    }
}
