/*
 * Runs a thread that polls one serial port. On each pass it writes the resend sequence if one is
 * pending, then writes the active or idle sequence and sets the line signal according to the
 * owner's state and the suspended flag. It then waits for input and passes the bytes before a
 * carriage return to the owner's onLineReceived. The port is opened and the thread started inside
 * the constructor, and run closes the port when a stop ends the loop or a port error breaks it.
 */
package unnamed;

import pl.com.galnolix.serialport.ESerialPortException;

class SerialPortPoller
        extends Thread {

    private SerialConfig port;
    private boolean stopRequested = false;
    private String buffer = "";
    /**
     * These two flags are volatile, so a change made by another thread is seen on the next pass of
     * run.
     */
    volatile boolean suspended = false;
    volatile boolean resendPending = false;
    final SerialListener owner;

    protected SerialPortPoller(SerialListener owner, SerialConfig port, String threadName)
            throws ESerialPortException {
        super();
        this.owner = owner;
        this.port = port;
        this.port.getSerialPort().open(this.port.getPortParameters());
        this.setName(threadName);
        // start comes last, after the port is opened and the name set; if open throws, the
        // constructor fails and no thread runs.
        this.start();
    }

    protected synchronized void requestStop() {
        stopRequested = true;
    }

    private synchronized boolean isStopRequested() {
        return stopRequested;
    }

    @Override
    public void run() {
        try {
            do {
                // The buffer is cleared at the top of each pass, so the bytes of a line that ended
                // without a carriage return are dropped.
                if (this.buffer.length() != 0) {
                    this.buffer = "";
                }
                if (this.resendPending == true && this.port.getResendSequence().length != 0) {
                    for (byte b : this.port.getResendSequence()) {
                        this.port.getSerialPort().write(b, false);
                    }
                    this.resendPending = false;
                    // ByteUtils.sleep(700) pauses after the resend and before the regular sequence
                    // goes out. resendPending is cleared only when the resend sequence is
                    // non-empty.
                    ByteUtils.sleep(700);
                }
                if (this.owner.isActive() && !this.suspended) {
                    if (this.port.getActiveSequence().length != 0) {
                        for (byte b : this.port.getActiveSequence()) {
                            this.port.getSerialPort().write(b, false);
                        }
                    }
                    if (this.port.isLineSignalEnabled()) {
                        this.port.getSerialPort().setLineSignal(true);
                    }
                } else {
                    if (this.port.getIdleSequence().length != 0) {
                        for (byte b : this.port.getIdleSequence()) {
                            this.port.getSerialPort().write(b, false);
                        }
                    }
                    if (this.port.isLineSignalEnabled()) {
                        this.port.getSerialPort().setLineSignal(false);
                    }
                }
                this.port.getSerialPort().setTimeout(this.port.getReadTimeout());
                byte b = this.port.getSerialPort().read();
                if (this.port.getSerialPort().getBytesRead() != 0) {
                    this.buffer = this.buffer + (char) (b & 0xFF);
                    // After the first byte the timeout drops to 100, so the line ends either at a
                    // carriage return or at the first read that returns no byte.
                    this.port.getSerialPort().setTimeout(100);
                    // Collect the rest of the line until carriage return
                    do {
                        b = this.port.getSerialPort().read();
                        if (this.port.getSerialPort().getBytesRead() != 0) {
                            if (b == 13) {
                                // The carriage return is not added, so the owner gets only the
                                // bytes before it, each byte mapped to a char from 0 to 255.
                                this.owner.onLineReceived(new String(this.buffer));
                                break;
                            } else {
                                this.buffer = this.buffer + (char) (b & 0xFF);
                            }
                        }
                    } while (this.port.getSerialPort().getBytesRead() != 0);
                }
            } while (!this.isStopRequested());
            // This is reached only after a stop request. The flag is checked once per pass, after
            // the read, so a stop can wait up to the read timeout plus any line already in
            // progress.
            this.port.getSerialPort().close();
        } catch (ESerialPortException e) {
            this.port.getSerialPort().close();
            e.printStackTrace();
        }
    }
}
