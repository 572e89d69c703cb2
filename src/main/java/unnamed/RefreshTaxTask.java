/*
 * Runnable that calls refresh() on its RefreshablePanel owner each time it runs.
 */
package unnamed;

class RefreshTaxTask implements Runnable {

    final RefreshablePanel owner;

    RefreshTaxTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
