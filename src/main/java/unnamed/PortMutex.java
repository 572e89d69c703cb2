package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Single-instance guard: while locked it listens on a local port, so a second program that asks
 * for the same port cannot lock it.
 */
public class PortMutex {

    private final int port;

    private ServerSocket socket = null;

    private PortMutex(int port) {
        this.port = port;
    }

    public static PortMutex forPort(int port) {
        return new PortMutex(port);
    }

    /**
     * Fails when another program already holds the port.
     */
    public void lock() throws IOException {
        socket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
    }

    /**
     * Frees the port; does nothing when the mutex is not locked.
     */
    public void unlock() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket = null;
    }
}
