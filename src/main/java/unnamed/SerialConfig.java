package unnamed;

import pl.com.galnolix.serialport.ESerialPortException;
import pl.com.galnolix.serialport.ISerialPort;
import pl.com.galnolix.serialport.SerialPortFactory;

/**
 * The port of a barcode reader as the local configuration keeps it ([LocalResources], the keys
 * that BarcodeReaderSettings writes, "_1" after them for the second reader): the connect string
 * (a serial line, or "host:port" for a network port), the block, unblock and beep sequences, RTS
 * blocking, the read timeout and the protocol.
 */
class SerialConfig {

    private final String connectString;
    private final String libraryPath;
    private final byte[] pauseSequence;
    private final byte[] unpauseSequence;
    private final byte[] beepSequence;
    private final boolean useRts;
    private final int timeoutMs;
    final String protocol;
    private ISerialPort serialPort;

    SerialConfig(ConfigStore2 store, int position) {
        String suffix = position == 0 ? "" : "_" + position;
        connectString = store.readParamAsStringWithDefault("LocalResources", "BarcodeReaderConnectString" + suffix, "");
        libraryPath = store.readParamAsStringWithDefault("LocalResources", "SerialPortDllPath", "");
        pauseSequence = store.readParamAsByteTabWithDefault("LocalResources", "BarcodeReaderPauseSequence" + suffix, new byte[]{'D'});
        unpauseSequence = store.readParamAsByteTabWithDefault("LocalResources", "BarcodeReaderUnpauseSequence" + suffix, new byte[]{'E'});
        beepSequence = store.readParamAsByteTabWithDefault("LocalResources", "BarcodeReaderBeepSequence" + suffix, new byte[]{'F'});
        useRts = store.readParamAsBooleanWithDefault("LocalResources", "BarcodeReaderUseRts" + suffix, false);
        timeoutMs = store.readParamAsIntWithDefault("LocalResources", "BarcodeReaderTimeoutMs" + suffix, 200);
        protocol = store.readParamAsStringWithDefault("LocalResources", "BarcodeReaderProtocol" + suffix, "Standard");
    }

    /** Makes the port, a network port when the connect string is "host:port". */
    ISerialPort createPort() throws ESerialPortException {
        serialPort = !connectString.contains("|") && connectString.matches(".+:\\d+")
                ? SerialPortFactory.createNetworkPort() : SerialPortFactory.createSerialPort(libraryPath);
        return serialPort;
    }

    ISerialPort getSerialPort() {
        return serialPort;
    }

    String getParams() {
        return connectString;
    }

    String getPortParameters() {
        return getParams();
    }

    byte[] getPauseCodes() {
        return pauseSequence;
    }

    byte[] getUnpauseCodes() {
        return unpauseSequence;
    }

    /** Sent while the reader is not wanted. */
    byte[] getIdleSequence() {
        return pauseSequence;
    }

    /** Sent while the reader is wanted. */
    byte[] getActiveSequence() {
        return unpauseSequence;
    }

    /** Sent once when a beep is asked for. */
    byte[] getResendSequence() {
        return beepSequence;
    }

    boolean isLineSignalEnabled() {
        return useRts;
    }

    int getReadTimeout() {
        return timeoutMs;
    }
}
