/*
 * Runnable that calls refresh() on its RefreshablePanel owner whenever it is run.
 */
package unnamed;

class RefreshPaymentTask implements Runnable {

    final RefreshablePanel owner;

    RefreshPaymentTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
