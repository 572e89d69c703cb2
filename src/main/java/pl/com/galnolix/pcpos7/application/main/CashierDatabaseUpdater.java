package pl.com.galnolix.pcpos7.application.main;

/**
 * Background thread that hands what the refresher read to the views: every 50 ms, when a shift
 * changed or the list grew, the main listener gets the visible shifts and the secondary one all
 * of them; a shift seen closed is told to the state listener once. Started by the refresher after
 * its first load, it runs until stopRefreshing().
 */
class CashierDatabaseUpdater extends Thread {

    final CashierShiftsState owner;
    private volatile boolean running = true;

    CashierDatabaseUpdater(CashierShiftsState owner) {
        this.owner = owner;
        setName("TCashiersShiftsState.TDatabaseUpdateThread");
        setDaemon(true);
    }

    void stopRefreshing() {
        running = false;
    }

    @Override
    public void run() {
        try {
            while (running) {
                if (owner.loaded && takeChanges()) {
                    synchronized (owner) {
                        owner.publishVisibility();
                        owner.publishShifts();
                    }
                }
                if (owner.closedPending && owner.stateListener != null) {
                    owner.closedPending = false;
                    owner.stateListener.shiftClosed();
                }
                sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether anything changed since the last call; the change flags are cleared. */
    private boolean takeChanges() {
        Boolean[] changed = owner.changed;
        boolean any = owner.dirty;
        if (any) {
            owner.dirty = false;
        }
        if (changed != null) {
            synchronized (changed) {
                for (int i = 0; i < changed.length; i++) {
                    any |= changed[i];
                    changed[i] = false;
                }
            }
        }
        return any;
    }
}
