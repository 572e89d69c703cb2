/*
 * Runnable that calls refreshReceipts on the application settings; PrintReceiptAction queues it
 * through EventQueue after a saved receipt.
 */
package unnamed;

class RefreshAfterReceiptTask implements Runnable {

    final PrintReceiptAction owner;

    RefreshAfterReceiptTask(final PrintReceiptAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Settings.app().refreshReceipts();
    }
}
