/*
 * Runnable that calls refresh() on the RefreshablePanel it holds whenever it runs.
 */
package unnamed;

class RefreshServiceTask implements Runnable {

    final RefreshablePanel owner;

    RefreshServiceTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
