package unnamed;

/**
 * Measures how long a load or a synchronisation takes, for the log: started, stopped, then read
 * as minutes, seconds and milliseconds, or as a whole.
 */
public class Stopwatch {

    private long started;
    private long elapsed;

    Stopwatch() {
    }

    public void start() {
        started = System.currentTimeMillis();
        elapsed = 0;
    }

    public void stop() {
        elapsed = System.currentTimeMillis() - started;
    }

    public long getElapsedMillis() {
        return elapsed;
    }

    public long elapsedMillis() {
        return getElapsedMillis();
    }

    /** The measured time in hundredths of a second. */
    public long getElapsed() {
        return elapsed / 10;
    }

    public long getMinutes() {
        return elapsed / 60000;
    }

    /** The seconds past the whole minutes. */
    public long getSeconds() {
        return elapsed / 1000 % 60;
    }

    /** The milliseconds past the whole seconds. */
    public long getMillis() {
        return elapsed % 1000;
    }
}
