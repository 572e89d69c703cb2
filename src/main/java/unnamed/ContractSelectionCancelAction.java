package unnamed;

/**
 * Runs when the contract products' window of an external order closes without a pick: the focus
 * goes back to the order's rows.
 */
class ContractSelectionCancelAction implements Runnable {

    final ExternalDeliveryEditor2 editor;

    ContractSelectionCancelAction(ExternalDeliveryEditor2 editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.tablePanel.getTable().requestFocusInWindow();
    }
}
