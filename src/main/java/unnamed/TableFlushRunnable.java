/*
 * When run, flushes the panel's table view, so the flush can be queued for later execution.
 */
package unnamed;

class TableFlushRunnable implements Runnable {

    TableFlushRunnable(ProductListModel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.tableView.flush();
    }

    final ProductListModel panel;
}
