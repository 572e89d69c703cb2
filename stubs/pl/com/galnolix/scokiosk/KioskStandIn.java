package pl.com.galnolix.scokiosk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the self-checkout kiosk, a device that is not here. It listens on this machine on
 * the two ports of the lane link: on the first it writes its messages to the POS, on the second it
 * reads the POS's. Each message is an XML document framed as the link frames it:
 * "KioskPayloadLen=" and six digits of length, the payload, "EndKioskPayload".
 * Run alone ({@code KioskStandIn PORT1 PORT2}) it sends its heartbeat every five seconds and prints
 * each message the POS sends.
 */
public class KioskStandIn implements AutoCloseable {

    private static final String HEADER = "KioskPayloadLen=";

    private static final String TRAILER = "EndKioskPayload";

    private final ServerSocket writeServer;

    private final ServerSocket readServer;

    private Socket writeSocket;

    private Socket readSocket;

    /** Port 0 takes any free port; {@link #getPort1()} and {@link #getPort2()} tell which. */
    public KioskStandIn(int port1, int port2) throws IOException {
        writeServer = new ServerSocket(port1, 1, InetAddress.getLoopbackAddress());
        readServer = new ServerSocket(port2, 1, InetAddress.getLoopbackAddress());
    }

    public int getPort1() {
        return writeServer.getLocalPort();
    }

    public int getPort2() {
        return readServer.getLocalPort();
    }

    /** Waits for the POS to open both sockets; a new connection replaces the old one. */
    public void accept(int timeoutMillis) throws IOException {
        writeServer.setSoTimeout(timeoutMillis);
        readServer.setSoTimeout(timeoutMillis);
        Socket write = writeServer.accept();
        Socket read = readServer.accept();
        closeSockets();
        writeSocket = write;
        readSocket = read;
    }

    /** Sends a message of the type with the fields given as name, value, name, value... */
    public void send(String messageType, String... fields) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-16\"?>\r\n<" + messageType + ">\r\n");
        xml.append("    <MessageID>").append(UUID.randomUUID()).append("</MessageID>\r\n");
        xml.append("    <MessageType>").append(messageType).append("</MessageType>\r\n");
        for (int i = 0; i + 1 < fields.length; i += 2) {
            xml.append("    <").append(fields[i]).append('>').append(fields[i + 1]).append("</").append(fields[i]).append(">\r\n");
        }
        xml.append("</").append(messageType).append('>');
        sendPayload(xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the bytes framed as one message. */
    public void sendPayload(byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(String.format(HEADER + "%06d", payload.length).getBytes(StandardCharsets.US_ASCII));
        frame.write(payload);
        frame.write(TRAILER.getBytes(StandardCharsets.US_ASCII));
        writeSocket.getOutputStream().write(frame.toByteArray());
        writeSocket.getOutputStream().flush();
    }

    /**
     * The payload of the next message from the POS, or null when none comes within the time.
     *
     * @throws IOException when the frame does not start or end as the link frames it
     */
    public String receive(int timeoutMillis) throws IOException {
        readSocket.setSoTimeout(timeoutMillis);
        InputStream in = readSocket.getInputStream();
        try {
            String header = new String(readFully(in, HEADER.length() + 6), StandardCharsets.US_ASCII);
            if (!header.startsWith(HEADER)) {
                throw new IOException("Błąd rozpoczęcia pakietu: " + header);
            }
            byte[] payload = readFully(in, Integer.parseInt(header.substring(HEADER.length())));
            String trailer = new String(readFully(in, TRAILER.length()), StandardCharsets.US_ASCII);
            if (!trailer.equals(TRAILER)) {
                throw new IOException("Błąd zakończenia pakietu: " + trailer);
            }
            return new String(payload, StandardCharsets.UTF_8);
        } catch (SocketTimeoutException e) {
            return null;
        }
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) {
                throw new IOException("Połączenie zamknięte");
            }
            read += n;
        }
        return bytes;
    }

    private void closeSockets() throws IOException {
        if (writeSocket != null) {
            writeSocket.close();
        }
        if (readSocket != null) {
            readSocket.close();
        }
    }

    @Override
    public void close() throws IOException {
        closeSockets();
        writeServer.close();
        readServer.close();
    }

    public static void main(String[] args) throws Exception {
        try (KioskStandIn kiosk = new KioskStandIn(Integer.parseInt(args[0]), Integer.parseInt(args[1]))) {
            kiosk.accept(0);
            System.out.println("POS połączony");
            while (true) {
                kiosk.send("KioskHeartbeat");
                String message;
                while ((message = kiosk.receive(5000)) != null) {
                    System.out.println(message);
                }
            }
        }
    }
}
