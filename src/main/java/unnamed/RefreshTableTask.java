/*
 * Runnable that calls refresh() on the RefreshablePanel passed in whenever it is run.
 */
package unnamed;

class RefreshTableTask implements Runnable {

    final RefreshablePanel owner;

    RefreshTableTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
