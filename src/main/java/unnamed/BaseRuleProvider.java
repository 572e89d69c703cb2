package unnamed;

import java.util.ArrayList;

/**
 * Base of the buffers and caches that tell their listeners which entries a load changed: keeps the
 * listeners and the log that the loads write to.
 */
abstract class BaseRuleProvider {

    protected final AppLogger logger;
    protected final ArrayList<Listener> listeners = new ArrayList<Listener>();
    /** The same listeners, as the customer buffer names them. */
    protected final ArrayList<Listener> observers = listeners;

    protected BaseRuleProvider(AppLogger logger) {
        this.logger = logger;
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized void addObserver(Listener observer) {
        addListener(observer);
    }

    public synchronized void removeObserver(Listener observer) {
        removeListener(observer);
    }
}
