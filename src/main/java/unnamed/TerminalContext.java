package unnamed;

import pl.com.galnolix.serialport.ISerialPort;

/**
 * The settings of a card terminal on a serial line, which PaymentTransaction runs with: its port
 * and connect string, the wait for its answers and the medium (0: RS-232, 1: TCP/IP).
 */
class TerminalContext {

    final AppLogger logger;
    final ISerialPort serialPort;
    final String portSettings;
    final int timeout;
    final int comm_type;

    TerminalContext(AppLogger logger, ISerialPort serialPort, String portSettings, int timeout, int comm_type) {
        this.logger = logger;
        this.serialPort = serialPort;
        this.portSettings = portSettings;
        this.timeout = timeout;
        this.comm_type = comm_type;
    }

    /** The terminal gives no copy of its last transaction over the serial line. */
    boolean isLastTransactionAvailable() {
        return false;
    }
}
