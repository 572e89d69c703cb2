/*
 * Runnable that shows the given error message through the panel's dialogs with an empty title, so
 * whatever runs it decides when the dialog appears.
 */
package unnamed;

class ErrorShower implements Runnable {

    ErrorShower(ProductListModel panel, ErrorMessage message) {
        this.panel = panel;
        this.message = message;
    }

    public void run() {
        panel.dialogs.showError("", message);
    }

    final ProductListModel panel;
    final ErrorMessage message;
}
