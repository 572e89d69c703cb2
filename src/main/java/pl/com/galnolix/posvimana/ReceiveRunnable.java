/*
 * Polling loop over one ScoConnection. Each pass reads a framed message; a real message refreshes
 * engine.lastReceived and goes to the protocol handler. The pass then checks the socket state and
 * the engine timeout. Any Throwable calls engine.reconnect, whose stop clears this loop's running
 * flag when this is still the engine's current receiver.
 */
package pl.com.galnolix.posvimana;

import java.util.logging.Level;

import unnamed.CharsetCode;

class ReceiveRunnable implements Runnable {

    private volatile boolean running;
    private ScoConnection connection;
    final PosEngine engine;

    public ReceiveRunnable(PosEngine engine, ScoConnection connection) {
        this.engine = engine;
        running = true;
        this.connection = connection;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        engine.logger.log(Level.FINE, "Start wątku komunikacji z SCO");
        // Set before the first poll, so the timeout counts from thread start rather than from
        // epoch 0.
        engine.lastReceived = System.currentTimeMillis();
        while (running) {
            try {
                // try to receive
                IncomingMessage message = connection.receive();

                // did we get a message (an empty one means no data yet)?
                if (message.getMessageType() != InboundMessageType.Unknown) {
                    // Empty polls leave it unchanged, so a silent peer alone eventually trips
                    // checkTimeout.
                    engine.lastReceived = System.currentTimeMillis();
                    engine.protocol.dispatch(message);
                }

                // check the connection status
                connection.checkConnected();
                engine.checkTimeout();

                // relax a bit
                CharsetCode.sleep(5);                
            } catch (Throwable e) {
                // Logged at FINE only; the reconnect that follows is the recovery.
                engine.logger.log(Level.FINE, "Przerwano komunikację z SCO: " + e.getMessage());
                engine.reconnect();
            }
        }
    }
}
