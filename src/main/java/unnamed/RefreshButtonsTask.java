/*
 * Runnable that calls refresh() on the RefreshablePanel given to its constructor each time it
 * runs.
 */
package unnamed;

class RefreshButtonsTask implements Runnable {

    final RefreshablePanel owner;

    RefreshButtonsTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
