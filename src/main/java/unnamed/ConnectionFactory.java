package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

/**
 * Opens the connections to the servers of outside systems.
 */
public final class ConnectionFactory {

    private ConnectionFactory() {
    }

    /**
     * Connects to host:port within timeout ms; service and system name the connection in the log.
     * The session, secure, keepAlive and compress options are the server protocol's, which a
     * plain connection does not use.
     */
    public static NetworkConnection open(String host, int port, String service, String system, Object session,
            AppLogger logger, int timeout, boolean secure, boolean keepAlive, boolean compress) throws ConnectionException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), timeout);
        } catch (IOException | IllegalArgumentException e) {
            if (logger != null) {
                logger.log(Level.WARNING, service + "/" + system + " " + host + ":" + port + ": " + e.getMessage(), e);
            }
            throw new ConnectionException(e.getMessage(), e);
        }
        return new NetworkConnection(socket);
    }
}
