package unnamed;

import java.util.function.Consumer;

import pl.com.galnolix.serialport.ESerialPortException;

/**
 * A barcode reader on a serial or network port: reads with the protocol of its settings (codes
 * ended by CR through SerialPortPoller, Symbol SSI through BarcodeReader) and hands each code to
 * the program's target, the sale window's notifyBarcode. While scanning is not enabled the
 * reader is blocked.
 */
class BarcodeScanner implements SerialListener {

    final AppLogger logger;
    private final Consumer<String> target;
    volatile boolean playSoundRequested = false;
    volatile boolean pauseBlocked = false;
    private volatile boolean enabled = true;
    private final Thread reader;

    BarcodeScanner(SerialConfig config, AppLogger logger, Consumer<String> target, String name) throws ESerialPortException {
        this.logger = logger;
        this.target = target;
        if (config.protocol.equals("SSI")) {
            reader = new BarcodeReader(this, config, name);
        } else {
            config.createPort();
            reader = new SerialPortPoller(this, config, name);
        }
    }

    /** Whether the program wants codes now. */
    boolean isPauseEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    void notifyBarcode(String code) {
        target.accept(code);
    }

    @Override
    public boolean isActive() {
        return enabled && !pauseBlocked;
    }

    @Override
    public void onLineReceived(String line) {
        notifyBarcode(line);
    }

    void stop() {
        if (reader instanceof BarcodeReader) {
            ((BarcodeReader) reader).requestStop();
        } else {
            ((SerialPortPoller) reader).requestStop();
        }
    }
}
