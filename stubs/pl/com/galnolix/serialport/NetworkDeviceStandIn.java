package pl.com.galnolix.serialport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * What the stand-ins of devices that are not here share: such a device listens on this machine,
 * as its network port ({@link SerialPortFactory#createNetworkPort}) does, hands each byte the
 * driver sends to the device's protocol, writes back the answer the protocol gives, and lists
 * the commands it took.
 */
public abstract class NetworkDeviceStandIn implements AutoCloseable {

    private final ServerSocket server;

    /** Each command taken; a subclass adds to it while it holds the stand-in's lock. */
    protected final List<String> commands = new ArrayList<>();

    protected NetworkDeviceStandIn(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    /** Prints each command the device takes, its line breaks as '|', until the program is stopped. */
    protected static void printCommands(NetworkDeviceStandIn device) throws Exception {
        try (device) {
            int printed = 0;
            while (true) {
                List<String> taken = device.getCommands();
                for (; printed < taken.size(); printed++)
                    System.out.println(taken.get(printed).replace('\r', '|'));
                Thread.sleep(500);
            }
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    /**
     * Takes one byte that the driver sent; frame holds what the connection sent before it, as the
     * protocol keeps it. Returns the answer to send back, or null.
     */
    protected abstract byte[] take(ByteArrayOutputStream frame, int b);

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) >= 0) {
                    byte[] answer = take(frame, b);
                    if (answer != null) {
                        out.write(answer);
                        out.flush();
                    }
                }
            } catch (IOException e) {
                // the driver went away or the stand-in is closed
            }
        }
    }
}
