/*
 * Owns the link to the SCO side. The constructor starts a ConnectRunnable thread, which opens a
 * ScoConnection and a ReceiveRunnable; that receiver feeds incoming messages to the
 * ProtocolHandler and checks the receive timeout. Outbound packets go through the synchronized
 * send, and any send failure calls reconnect, which tears everything down and starts a new connect
 * thread. The connection, receiveRunnable, lastReceived and address fields are package-private
 * because both runnables read and replace them directly.
 */
package pl.com.galnolix.posvimana;

import java.util.logging.Level;

import unnamed.AppLogger;
import unnamed.CalendarDates;

public class PosEngine {

    final AppLogger logger;
    final ProtocolHandler protocol;
    ScoConnection connection;
    private ConnectRunnable connectRunnable = null;
    ReceiveRunnable receiveRunnable = null;
    /**
     * Epoch milliseconds of the last non-empty message, written by ReceiveRunnable and read in
     * checkTimeout.
     */
    long lastReceived;
    /**
     * Receive timeout in milliseconds; 0 turns the check off.
     */
    private int timeoutMs;
    String host;
    int port1;
    int port2;

    PosEngine(AppLogger logger, ScoEventListener listener,
            String host, int port1, int port2, int timeout) {
        this.logger = logger;
        this.host = host;
        this.port1 = port1;
        this.port2 = port2;
        this.timeoutMs = timeout;
        this.protocol = new ProtocolHandler(this.logger, listener, this);
        startConnectThread();
    }

    public void startConnectThread() {
        connectRunnable = new ConnectRunnable(this);
        new Thread(connectRunnable, "TPosVimanaEngine - ConnectionRunnable").start();
    }

    /**
     * Only sets the runnables' stop flags, and each thread ends at its next loop check. Nulling
     * connection afterwards makes send log the packet instead of writing it, until ConnectRunnable
     * sets a new connection.
     */
    public void stop() {
        if (connectRunnable != null) {
            connectRunnable.stop();
        }
        if (receiveRunnable != null) {
            receiveRunnable.stop();
        }
        if (connection != null) {
            connection.close();
        }

        receiveRunnable = null;
        connectRunnable = null;
        connection = null;
    }

    protected void sendHeartbeat() {
        // Send our heartbeat
        HeartbeatPacket heartBeat = new HeartbeatPacket();
        heartBeat.setTime(CalendarDates.now().format("yyyy.MM.dd'T'HH:mm:ss.SSS"));        
        send(heartBeat);        
    }

    protected void sendUnsupported() {
        PosErrorPacket error = new PosErrorPacket();
        error.setDisplay2("Operacja niewspierana");
        send(error);
    }

    public synchronized void send(OutboundMessageSource source) {
        if (connection != null) {
            try {
                // While connected, a null source or one of Unknown type is dropped without any log
                // entry.
                if (source != null && source.type() != OutboundMessageType.Unknown) {
                    connection.send(source.toMessage());
                }
            } catch (Exception ex) {
                logger.log(Level.SEVERE, "Błąd wysyłania pakietu: "
                        + source.toMessage().toXmlString(), ex);

                // The failed packet is not retried; the whole link is dropped and rebuilt.
                reconnect();
            }
        } else if (source != null) {
            logger.log(Level.SEVERE, "Błąd wysyłania pakietu "
                    + "(komunikacja wyłączona): " + source.toMessage().toXmlString());
        }
    }

    public void sendAll(OutboundMessageSource[] sourceArray) {
        for (OutboundMessageSource source : sourceArray) {
            send(source);
        }
    }

    protected synchronized void reconnect() {
        stop();
        startConnectThread();
    }

    final void checkTimeout() throws Exception {
        if (timeoutMs == 0) {
            return; // nie używamy timeoutu
        }
        // Example: with timeoutMs 30000 and the last message at t=1000 ms, a check at t=31000
        // throws, and ReceiveRunnable then reconnects.
        if (System.currentTimeMillis() - lastReceived >= timeoutMs) {
            throw new Exception("Połączenie zerwane - przekroczono timeout.");
        }
    }
}
