/*
 * Builds a PosEngine through its package-private constructor, which also starts the background
 * connection thread at once.
 */
package pl.com.galnolix.posvimana;

import unnamed.AppLogger;

public class EngineFactory {
    public static PosEngine create(AppLogger logger, ScoEventListener listener,
            String host, int port1, int port2, int timeout) {
        return new PosEngine(logger, listener, host, port1, port2, timeout);
    }
}
