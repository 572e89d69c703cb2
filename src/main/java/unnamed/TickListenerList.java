package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of a TickTimer. Adding or removing while a tick is being handed out is safe.
 */
class TickListenerList {

    final TickTimer timer;
    private final List<TickListener> listeners = new CopyOnWriteArrayList<TickListener>();

    TickListenerList(TickTimer timer) {
        this.timer = timer;
    }

    void addListener(TickListener listener) {
        listeners.add(listener);
    }

    void removeListener(TickListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands the time to every listener, month counted from 1.
     */
    void fireTick(int day, int month, int year, int hour, int min, int sec) {
        for (TickListener listener : listeners) {
            listener.onTick(day, month, year, hour, min, sec);
        }
    }
}
