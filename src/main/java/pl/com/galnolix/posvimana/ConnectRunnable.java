package pl.com.galnolix.posvimana;

import java.util.logging.Level;

import unnamed.CharsetCode;

/**
 * Retries every 5000 ms until a connection is made or stop() is called. After success it starts
 * the receive thread and ends.
 */
class ConnectRunnable implements Runnable {

    private volatile boolean running;
    final PosEngine engine;

    public ConnectRunnable(PosEngine engine) {
        this.engine = engine;
        running = true;
    }

    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        // while run flag set (and until we make the connection or are stopped)
        engine.logger.log(Level.FINE, "Start wątku nawiązania komunikacji z SCO"); 
        while (running) {
            try {
                // try to make connection -- need to discard the old one if necessary                
                if (engine.connection != null) {
                    // The old sockets are released before the new ones are opened, so a failed
                    // attempt leaves none open.
                    engine.connection.close();
                }                                                        
                
                engine.connection = new ScoConnection(engine.logger, engine.host, engine.port1, engine.port2);
                // OK, connected, get out of the loop
                if (engine.receiveRunnable != null) {
                    // Stops any earlier reader before starting a new one, so only one thread reads
                    // from the socket.
                    engine.receiveRunnable.stop();
                }
                engine.receiveRunnable = new ReceiveRunnable(engine, engine.connection);
                new Thread(engine.receiveRunnable, "TPosVimanaEngine - CommunicationRunnable").start();
                // Ends the loop after the first successful connection.
                running = false;
            } catch (Throwable e) {
                // Nie udalo się - poczekajmy i próbujmy dalej

                CharsetCode.sleep(5000);
            }
        }
    }

}
