package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the maker's server client library, which talks to the kitchen display servers:
 * their protocol is not here. A session opens a TCP connection to the server's address, so a
 * server that does not listen is unavailable; no request is answered.
 */
public final class ServerSessions {

    private ServerSessions() {
    }

    /**
     * A session with the service at the address; the names, parser, logger, password and flags
     * are the library's, of which only the timeout (milliseconds) is used here.
     */
    public static ServerSession open(String host, int port, String service, String client, XmlParser parser,
            Object credentials, AppLogger logger, int timeout, boolean checkOnly, boolean secure, String password,
            boolean compress, boolean keepAlive) throws ServerUnavailableException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), timeout);
        } catch (IOException | IllegalArgumentException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw new ServerUnavailableException(host + ":" + port, e);
        }
        return new ServerSession(socket, host + ":" + port);
    }
}
