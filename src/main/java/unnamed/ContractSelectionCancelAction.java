package unnamed;

/**
 * Runs when the contract products' window of a document closes without a pick: the focus
 * goes back to the document's rows.
 */
class ContractSelectionCancelAction implements Runnable {

    final DeliveryVisualEditor editor;

    ContractSelectionCancelAction(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.tablePanel.getTable().requestFocusInWindow();
    }
}
