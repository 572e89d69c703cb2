/*
 * Runs a TickRunnable on a daemon thread and keeps the tick listeners in a TickListenerList. Both
 * are built with a reference to this timer, and isRunning and getLastTime read its running and
 * lastTime state under the object's lock. start creates a new thread only when none exists or the
 * previous one has ended.
 */
package unnamed;

class TickTimer implements TimerSource {

    private long lastTime = 0;
    boolean running = false;
    private TickRunnable worker = null;
    private Thread thread = null;
    TickListenerList listeners = new  TickListenerList(this);


    TickTimer() {
        super();
        // One worker is created here and reused by every thread that start launches.
        this.worker = new TickRunnable(this);
    }

    @Override
    public void addTickListener(TickListener listener) {
        this.listeners.addListener(listener);
    }
    @Override
    public void removeTickListener(TickListener listener) {
        this.listeners.removeListener(listener);

    }

    @Override
    public void start() {
        // Calling start while the thread is alive does nothing, so repeated calls never run two
        // workers at once.
        if ((this.thread == null) ||
                !(this.thread.isAlive())) {
            this.thread = new Thread(worker);
            // As a daemon, the thread does not keep the JVM running.
            this.thread.setDaemon(true);
            this.thread.start();
        }
    }

    final synchronized boolean isRunning() {
        return this.running;
    }

    final synchronized long getLastTime() {
        return this.lastTime;
    }
}
