package pl.com.galnolix.serialport;

/**
 * Stand-in for the maker's serial port library: a serial line, or a TCP connection used like one.
 * The one-letter methods are the names some callers use.
 */
public interface ISerialPort {

    enum ESpeed {
        BR__9600(9600);

        final int baud;

        ESpeed(int baud) {
            this.baud = baud;
        }
    }

    enum EDataBits {
        DATABITS_8(8);

        final int bits;

        EDataBits(int bits) {
            this.bits = bits;
        }
    }

    enum EStopBits {
        STOPBITS_1(1);

        final int bits;

        EStopBits(int bits) {
            this.bits = bits;
        }
    }

    enum EParity {
        PARITY_NONE('N');

        final char code;

        EParity(char code) {
            this.code = code;
        }
    }

    /**
     * Opens the port that the text names: a serial port by the program's connect string,
     * "Port:COM1|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8"; a
     * network port as "host:port".
     */
    void open(String port) throws ESerialPortException;

    default void a(String port) throws ESerialPortException {
        open(port);
    }

    /** Opens the port with these line settings; a network port has none. */
    void open(String port, ESpeed speed, EDataBits dataBits, EStopBits stopBits, EParity parity)
            throws ESerialPortException;

    boolean isOpen();

    void close();

    default void a() {
        close();
    }

    /** How long read waits for a byte, in milliseconds. */
    void setTimeout(int millis);

    default void c(int millis) throws ESerialPortException {
        setTimeout(millis);
    }

    /** Reads one byte; getBytesRead then tells whether one came (1) or the wait ran out (0). */
    byte read() throws ESerialPortException;

    default byte readByte() throws ESerialPortException {
        return read();
    }

    default byte b() throws ESerialPortException {
        return read();
    }

    int getBytesRead();

    default int c() {
        return getBytesRead();
    }

    /** Sends the bytes whole; wait is kept for the callers, both ways send everything. */
    void write(byte[] data, boolean wait) throws ESerialPortException;

    default void a(byte[] data, boolean wait) throws ESerialPortException {
        write(data, wait);
    }

    default void write(byte data, boolean wait) throws ESerialPortException {
        write(new byte[] { data }, wait);
    }

    /** Sets or clears the RTS line. */
    void setLineSignal(boolean on) throws ESerialPortException;

    default void a(boolean on) throws ESerialPortException {
        setLineSignal(on);
    }

    /** Sets or clears the DTR line. */
    void b(boolean on) throws ESerialPortException;

    /** The state of the CTS line. */
    boolean f();

}
