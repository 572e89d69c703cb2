/*
 * Restores focus through the panel's focus manager: it calls focusLast when the focus mode is
 * LastFocused and focusFirst for every other mode.
 */
package unnamed;

class FocusRunnable2 implements Runnable {

    FocusRunnable2(ProductListModel panel) {
        this.panel = panel;
    }

    public void run() {
        if (panel.focusMode == ReceiptFocus.LastFocused) {
            panel.focusManager.focusLast();
        } else {
            panel.focusManager.focusFirst();
        }
    }

    final ProductListModel panel;
}
