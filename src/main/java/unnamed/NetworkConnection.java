package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * A TCP connection to a server of an outside system (the loyalty server CLPS).
 */
public class NetworkConnection {

    private final Socket socket;

    NetworkConnection(Socket socket) {
        this.socket = socket;
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }
}
