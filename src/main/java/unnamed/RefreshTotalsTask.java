/*
 * Runnable that forwards every run to refresh() on the RefreshablePanel it was built with.
 */
package unnamed;

class RefreshTotalsTask implements Runnable {

    final RefreshablePanel owner;

    RefreshTotalsTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
