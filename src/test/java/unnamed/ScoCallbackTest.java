/*
 * Tests the lane's callback server from MessageFactory by playing the kiosk over a local socket.
 * Each test picks a free port, opens the server and connects a client socket to it. A kiosk
 * request's RequestID is echoed in the server's response and reused in the lane's next callback
 * request. requestCallback blocks until the kiosk answers, so it runs on another thread while the
 * test reads the request and replies. A request that arrives during a callback is answered only
 * after the callback returns, and with no kiosk connected the lane cannot send at all.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

/**
 * The lane's callback server as MessageFactory makes it, with the kiosk's side played by a socket
 * of this machine that frames each document with its length.
 */
class ScoCallbackTest {

    /**
     * Port 0 makes the system choose an unused port; the probe is closed before returning so the
     * server can bind that number.
     */
    private static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    /**
     * DataOutputStream writes the length as four big-endian bytes and then the UTF-8 bytes, so
     * "<a/>" goes out as the length 4 followed by four bytes.
     */
    private static void send(Socket kiosk, String xml) throws IOException {
        byte[] document = xml.getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(kiosk.getOutputStream());
        out.writeInt(document.length);
        out.write(document);
        out.flush();
    }

    /**
     * readInt and readFully block until the whole frame has arrived, or until the 5000 ms socket
     * timeout set by each test throws.
     */
    private static String receive(Socket kiosk) throws IOException {
        DataInputStream in = new DataInputStream(kiosk.getInputStream());
        byte[] document = new byte[in.readInt()];
        in.readFully(document);
        return new String(document, StandardCharsets.UTF_8);
    }

    private static PosConnection openServer(int port, int connectTimeout) {
        PosConnection server = MessageFactory.createPosConnection(PropertyReader.createLogger("scocb", null),
                new ConnectionSettings("127.0.0.1", port), connectTimeout);
        server.open();
        return server;
    }

    /**
     * One CHOICE field with id 1 and a single selection keyed 18; callback id 5 and
     * GENERICCALLBACK are what the first test expects in the sent XML.
     */
    private static CallbackRequest ageRequest() {
        DataField age = MessageFactory.createDataField(FieldType.CHOICE, 1, "Wiek", "18",
                new Selection[] {MessageFactory.createSelection(true, "Pelnoletni", 18)}, 1, 3, true, false);
        return MessageFactory.createCallbackRequest(true, UserRole.MANAGER, "Wiek", "Podaj wiek", null,
                new DataField[] {age}, CallbackType.GENERICCALLBACK, 5, 7);
    }

    /** The lane asks the kiosk for the customer's age and waits for its answer. */
    private static CompletableFuture<CallbackResult> askAge(PosConnection server) {
        // Checked exceptions are wrapped so that result.get() reports them as an
        // ExecutionException instead of hanging the test.
        return CompletableFuture.supplyAsync(() -> {
            try {
                return server.requestCallback(ageRequest(), 5000);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    void theKiosksCallIsAnsweredAndItAnswersTheLanesCallback() throws Exception {
        int port = freePort();
        PosConnection server = openServer(port, 5000);
        try (Socket kiosk = new Socket("127.0.0.1", port)) {
            kiosk.setSoTimeout(5000);
            // The kiosk's request id 7 is echoed in the response and is then expected as RequestID
            // in the lane's own request.
            send(kiosk, "<Request><RequestID>7</RequestID><OperatorID>3</OperatorID></Request>");
            assertTrue(receive(kiosk).contains("<Response><RequestID>7</RequestID></Response>"));
            assertTrue(server.isConnected());

            CompletableFuture<CallbackResult> result = askAge(server);
            String request = receive(kiosk);
            assertTrue(request.contains("<RequestID>7</RequestID><OperatorID>1</OperatorID><EnableCallback>true</EnableCallback><ID>5</ID>"
                    + "<RequestType>GENERICCALLBACK</RequestType>") && request.contains("<AuthorityLevel>MANAGER</AuthorityLevel>")
                    && request.contains("<CallbackHeaderExtension/>") && request.contains("<DataType>CHOICE</DataType>")
                    && request.contains("<SelectionKey>18</SelectionKey>"), request);
            // The answer names callback 5 and gives "21" for field 1, which becomes the single
            // entry of the result.
            send(kiosk, "<Answer><CallbackResult><ID>5</ID><CallbackData><FieldID>1</FieldID><FieldData>21</FieldData>"
                    + "</CallbackData></CallbackResult></Answer>");
            CallbackResult answer = result.get();
            assertEquals(1, answer.getEntries().length);
            assertEquals("21", answer.getEntries()[0].getData());
            assertTrue(!answer.isCancelled());
        }
    }

    @Test
    void aCallReadWhileTheCallbackWaitsIsAnsweredAfterItWithTheCurrentId() throws Exception {
        int port = freePort();
        PosConnection server = openServer(port, 5000);
        try (Socket kiosk = new Socket("127.0.0.1", port)) {
            kiosk.setSoTimeout(5000);
            send(kiosk, "<Request><RequestID>4</RequestID></Request>");
            receive(kiosk);
            CompletableFuture<CallbackResult> result = askAge(server);
            // The callback request is read and discarded so that only the later response is left
            // to read.
            receive(kiosk);
            // no number for an id: the request being serviced keeps its id
            send(kiosk, "<Request><RequestID>x</RequestID></Request>");
            // "Cancel" as field data turns the result into a cancelled one with no entries.
            send(kiosk, "<Answer><CallbackResult><CallbackData><FieldID>1</FieldID><FieldData>Cancel</FieldData>"
                    + "</CallbackData></CallbackResult></Answer>");
            CallbackResult answer = result.get();
            assertTrue(answer.isCancelled());
            assertEquals(0, answer.getEntries().length);
            // The response to the "x" request arrives only now, after the callback has finished,
            // and still carries id 4.
            assertTrue(receive(kiosk).contains("<Response><RequestID>4</RequestID></Response>"));
        }
    }

    @Test
    void withoutTheKioskTheLaneCannotSend() throws Exception {
        // With a 100 ms connect timeout and no kiosk, requestCallback throws IOException and the
        // connection stays down.
        PosConnection server = openServer(freePort(), 100);
        assertThrows(IOException.class, () -> server.requestCallback(ageRequest(), 1000));
        assertTrue(!server.isConnected());
    }
}
