package unnamed;

import java.util.Calendar;

/**
 * Worker of a TickTimer: at the start of every second it hands the current date and time to the
 * timer's listeners.
 */
class TickRunnable implements Runnable {

    final TickTimer timer;

    TickRunnable(TickTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        synchronized (timer) {
            timer.running = true;
        }
        try {
            while (true) {
                Calendar now = Calendar.getInstance();
                timer.listeners.fireTick(now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1,
                        now.get(Calendar.YEAR), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                        now.get(Calendar.SECOND));
                Thread.sleep(1000 - now.get(Calendar.MILLISECOND));
            }
        } catch (InterruptedException e) {
            // the thread ends
        } finally {
            synchronized (timer) {
                timer.running = false;
            }
        }
    }
}
