/*
 * Runnable that forwards each run to refresh() on the RefreshablePanel given at construction.
 */
package unnamed;

class RefreshCustomerTask implements Runnable {

    final RefreshablePanel owner;

    RefreshCustomerTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
