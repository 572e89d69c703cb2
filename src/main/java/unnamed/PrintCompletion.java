package unnamed;

/**
 * Told by the list printer when a document list panel's print has ended; a failed print is shown
 * to the user.
 */
class PrintCompletion {

    final DocumentListPanel panel;

    PrintCompletion(DocumentListPanel panel) {
        this.panel = panel;
    }

    void printed(Exception error) {
        if (error != null) {
            panel.owner.showError(Messages.getBundle().getString("TVEDocumentList.Wydruk_listy_dokumentow"), error.getMessage(), error);
        }
    }
}
