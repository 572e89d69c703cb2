/*
 * Runnable that forwards every run to refresh() on the RefreshablePanel given at construction.
 */
package unnamed;

class RefreshSeatTask implements Runnable {

    final RefreshablePanel owner;

    RefreshSeatTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
