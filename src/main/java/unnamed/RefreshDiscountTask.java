/*
 * Runnable that calls refresh() on the RefreshablePanel given to its constructor each time it
 * runs.
 */
package unnamed;

class RefreshDiscountTask implements Runnable {

    final RefreshablePanel owner;

    RefreshDiscountTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
