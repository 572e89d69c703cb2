/*
 * Runnable that calls refresh() on its RefreshablePanel owner whenever it runs.
 */
package unnamed;

class RefreshCourseTask implements Runnable {

    final RefreshablePanel owner;

    RefreshCourseTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
