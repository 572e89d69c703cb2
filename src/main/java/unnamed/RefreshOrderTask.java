/*
 * Runnable that calls refresh() on the RefreshablePanel given to its constructor each time it
 * runs.
 */
package unnamed;

class RefreshOrderTask implements Runnable {

    final RefreshablePanel owner;

    RefreshOrderTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
