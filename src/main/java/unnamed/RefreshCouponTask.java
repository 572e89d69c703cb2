/*
 * Runnable that calls refresh() on the RefreshablePanel passed in, each time it is run.
 */
package unnamed;

class RefreshCouponTask implements Runnable {

    final RefreshablePanel owner;

    RefreshCouponTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
