/*
 * Runnable that forwards each run to refresh() on the RefreshablePanel it was built with.
 */
package unnamed;

class RefreshPanelTask implements Runnable {

    final RefreshablePanel owner;

    RefreshPanelTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
