package pl.com.galnolix.pcpos7.application.main;

import pl.com.galnolix.serialport.ISerialPort;

/**
 * The services that the running cashier shares: the fiscal printer's port among them.
 */
public final class MainServices {

    private static final MainServices instance = new MainServices();

    private final PrinterManager printerManager = new PrinterManager();

    private MainServices() {
    }

    public static MainServices getInstance() {
        return instance;
    }

    public PrinterManager getPrinterManager() {
        return printerManager;
    }

    /**
     * The port that the program's fiscal printer keeps open between its commands; a printer test
     * releases it so that the port can be opened again.
     */
    public static final class PrinterManager {

        private ISerialPort port;

        /** Takes the port that the fiscal printer has opened. */
        public synchronized void hold(ISerialPort port) {
            this.port = port;
        }

        /** Closes the held port, if any. */
        public synchronized void release() {
            if (port != null) {
                port.close();
                port = null;
            }
        }
    }
}
