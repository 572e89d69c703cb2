/*
 * Runnable that calls refresh() on its RefreshablePanel owner each time it is run.
 */
package unnamed;

class RefreshGuestTask implements Runnable {

    final RefreshablePanel owner;

    RefreshGuestTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
