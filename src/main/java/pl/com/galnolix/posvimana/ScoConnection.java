/*
 * Carries the link to the SCO side over two sockets: readSocket on port1 only receives and
 * writeSocket on port2 only sends. Each frame is the 16-character tag "KioskPayloadLen=" with a
 * six-digit zero-padded length (22 header bytes), then the payload, then the 15-byte
 * "EndKioskPayload". receive returns an empty IncomingMessage until a whole header is buffered.
 * After that it reads the payload and trailer fully, blocking until they arrive.
 */
package pl.com.galnolix.posvimana;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;

import unnamed.AppLogger;
import unnamed.CharsetCode;

public class ScoConnection {

    private final AppLogger logger;
    private Socket readSocket = null;    
    private Socket writeSocket = null;
    Format timestampFormat;

    /**
     * Opens the read socket before the write socket. If either fails, close releases whichever
     * opened and the exception is rethrown, so ConnectRunnable waits and retries.
     */
    ScoConnection(AppLogger logger, String host, int port1, int port2) throws IOException {
        this.logger = logger;
        try {
            timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            System.out.println(timestampFormat.format(Calendar.getInstance().getTime()) + "Próba nawiązania połączenia");
            readSocket = new Socket(host, port1);
            writeSocket = new Socket(host, port2);            
            System.out.println(timestampFormat.format(Calendar.getInstance().getTime()) + "Nawiązano połączenie z SCO: "
                    + readSocket.getInetAddress().toString());
            logger.log(Level.FINE, "Nawiązano połączenie z SCO: "
                    + readSocket.getInetAddress().toString());            
        } catch (Exception e) {
            close();            
            throw e;
        }
    }

    /**
     * Null sockets are skipped, so a second call after the fields are cleared does nothing.
     * Failures while closing are printed, not thrown.
     */
    public void close() {
        try {            
            if (readSocket != null) {
                readSocket.close();
            }
            if (writeSocket != null) {
                writeSocket.close();
            }
            readSocket = null;
            writeSocket = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void checkConnected() throws Exception {
        if (readSocket.isClosed() || readSocket.isOutputShutdown()
                || writeSocket.isClosed() || writeSocket.isOutputShutdown()) {
            throw new Exception("Połączenie nieaktywne.");
        }
    }

    /**
     * Errors are logged, not thrown. A failed read returns the empty IncomingMessage created
     * first, which ReceiveRunnable treats as no data.
     */
    public IncomingMessage receive() {
        IncomingMessage message = new IncomingMessage();
        byte[] bytes = new byte[0];
        byte[] header = new byte[22];
        byte[] trailer = new byte[15];

        try {
            // Czytamy tylko gdy dostępny jest cały nagłówek
            if (readSocket.getInputStream().available() < header.length) {
                return message;
            }

            // Header
            readSocket.getInputStream().read(header);            
            int length = parseLength(header);

            // Payload
            bytes = new byte[length];
            new DataInputStream(readSocket.getInputStream()).readFully(bytes);
            
            // Trailer
            new DataInputStream(readSocket.getInputStream()).readFully(trailer);
            
            message = new IncomingMessage(bytes);
            // The contents of each Password element are replaced with *** before logging.
            logger.log(Level.INFO, "<- " + message.toXmlString().replaceAll("<Password>[^<]*</Password>", "<Password>***</Password>"));
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Błąd podczas odbioru danych: " + e.toString());
        }
        return message;
    }

    private int parseLength(byte[] header) throws Exception {
        String headerString = CharsetCode.bytesToString(header);
        String payloadString = headerString.substring(0, 16);
        // Example: the header "KioskPayloadLen=000123" splits into the 16-character tag and
        // "000123", which parses as 123.
        String lengthString = headerString.substring(16,22);
        if (!payloadString.equals("KioskPayloadLen=")) {
            throw new Exception("Błąd rozpoczęcia pakietu: " + payloadString);
        } else {
            return Integer.parseInt(lengthString);
        }
    }

    public void send(OutgoingMessage message) throws IOException {
        final String KioskPayloadLen = "KioskPayloadLen=%06d";
        final String EndKioskPayload = "EndKioskPayload";

        byte[] bytes = message.toStream().toByteArray();

        // %06d pads the length to six digits, so a 123-byte payload gives
        // "KioskPayloadLen=000123", the form parseLength expects.
        byte[] payloadLength = String.format(KioskPayloadLen, bytes.length).getBytes();
        byte[] footer = String.format(EndKioskPayload).getBytes();
        byte[] data = CharsetCode.concat(new byte[][]{payloadLength, bytes, footer});                
        logger.log(Level.INFO, "-> " + message.toXmlString());
        writeSocket.getOutputStream().write(data);
    }
    

}
