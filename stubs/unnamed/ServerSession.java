package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * Stand-in for a session of the maker's server client library (see {@link ServerSessions}): the
 * connection to the server, which no request goes through, since the protocol is not here.
 */
public class ServerSession {

    private final Socket socket;
    private final String address;

    ServerSession(Socket socket, String address) {
        this.socket = socket;
        this.address = address;
    }

    /** The server's answer; the protocol is not here, so the server is taken as unavailable. */
    public DataRecord request(StructValue request) throws ServerUnavailableException {
        throw new ServerUnavailableException(address + ": brak protokołu serwera kuchennego", null);
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // The connection is given up either way.
        }
    }

    public void release() {
        close();
    }
}
