package unnamed;

/**
 * Runs execute on a daemon thread of its own, again and again with the given pause in
 * milliseconds, from start until stop.
 */
abstract class BackgroundTask implements Runnable {

    private final int pause;

    private volatile Thread thread;

    /**
     * Whether the thread is a daemon, which does not keep the program running.
     */
    boolean daemon = true;

    BackgroundTask(int pause) {
        this.pause = pause;
    }

    protected abstract void execute() throws TaskException;

    synchronized void start() {
        if (thread == null) {
            thread = new Thread(this, getClass().getSimpleName());
            thread.setDaemon(daemon);
            thread.start();
        }
    }

    /**
     * Ends the loop after the run in progress and waits for it.
     */
    void stop() {
        Thread running;
        synchronized (this) {
            running = thread;
            thread = null;
        }
        if (running != null && running != Thread.currentThread()) {
            running.interrupt();
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        while (thread == Thread.currentThread()) {
            try {
                execute();
            } catch (TaskException e) {
                // The task has reported it; the next run tries again.
            }
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
