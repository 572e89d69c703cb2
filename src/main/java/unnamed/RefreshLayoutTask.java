/*
 * Runnable that calls refresh() on the RefreshablePanel it holds each time it is run.
 */
package unnamed;

class RefreshLayoutTask implements Runnable {

    final RefreshablePanel owner;

    RefreshLayoutTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
