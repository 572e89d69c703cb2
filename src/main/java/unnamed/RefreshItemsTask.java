/*
 * Runnable that calls refresh() on the RefreshablePanel passed to its constructor whenever it
 * runs.
 */
package unnamed;

class RefreshItemsTask implements Runnable {

    final RefreshablePanel owner;

    RefreshItemsTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
