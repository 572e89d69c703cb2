/*
 * Runnable that calls refresh() on the RefreshablePanel passed in, each time it runs.
 */
package unnamed;

class RefreshReportTask implements Runnable {

    final RefreshablePanel owner;

    RefreshReportTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
