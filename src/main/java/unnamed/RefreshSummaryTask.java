/*
 * Runnable that forwards each run to refresh() on its RefreshablePanel owner.
 */
package unnamed;

class RefreshSummaryTask implements Runnable {

    final RefreshablePanel owner;

    RefreshSummaryTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
