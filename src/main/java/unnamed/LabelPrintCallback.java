/*
 * Receives the label count typed into the dialog that PrintLabelsAction opens, and prints that
 * many labels for the product on the receipt row chosen when the dialog opened.
 */
package unnamed;

class LabelPrintCallback implements ValueListener {
    /**
     * Highest allowed label count, read from configuration when the dialog opened.
     */
    final int count;
    /**
     * Receipt row that was selected when the dialog opened; the labels use that row's product id,
     * quantity and value.
     */
    final int row;
    final PrintLabelsAction action;
    
    LabelPrintCallback(final PrintLabelsAction action, final int count, final int row) {
        this.action = action;
        this.count = count;
        this.row = row;
    }
    
    @Override
    public void onPrintResult(final Amount value, final String errorText) {
        try {
            // A zero count returns without printing and without any message.
            if (value.isZero()) {
                return;
            }
            // a limit of 0 means no maximum
            if (count != 0 && value.intValue() > count) {
                this.action.owner.dialogs.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Podano_zbyt_duza_ilosc_etykiet_do_wydruku"), NonFoodMessages.getInstance().getString("TVEReceipt.Podano_zbyt_duza_ilosc_etykiet_do_wydruku_maksymalna_dozwolona_ilosc_etykiet_do_wydruku_to") + count + ".");
            }
            else {
                this.action.owner.document.printLabels(this.action.owner.document.getReceipt().getProduct(row).getId(), this.action.owner.document.getReceipt().getQuantity(row), this.action.owner.document.getReceipt().getValue(row), value.intValue(), false);
            }
        }
        catch (PosException e) {
            // A PosException from reading the row or from printing ends here as an error dialog.
            this.action.owner.dialogs.showError("", e.getMessage());
        }
    }
    /**
     * Dialog entry point; forwards to onPrintResult with the same arguments.
     */
    @Override public void valueEntered(final Amount value, final String errorText) { onPrintResult(value, errorText); }
}
