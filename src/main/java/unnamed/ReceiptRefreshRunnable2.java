/*
 * When run, refreshes the panel's item view, and does nothing while that view has not been
 * created.
 */
package unnamed;

class ReceiptRefreshRunnable2 implements Runnable {

    ReceiptRefreshRunnable2(ProductListModel panel) {
        this.panel = panel;
    }

    public void run() {

        if (panel.itemView != null) {

            panel.itemView.refresh();

        }

    }

    final ProductListModel panel;
}
