package unnamed;

import java.util.function.Consumer;

/**
 * The receipts that the sale window lists to choose from (DocumentListPanel): the one selected,
 * or those ticked, go to the job of the list, such as a refund or an invoice.
 */
class ReceiptChoice implements DocumentSelector {

    private final DocumentListView receipts;
    private final String title;
    private final Consumer<TitledHandle[]> job;

    ReceiptChoice(DocumentListView receipts, String title, Consumer<TitledHandle[]> job) {
        this.receipts = receipts;
        this.title = title;
        this.job = job;
    }

    @Override
    public boolean isEditEnabled() {
        return false;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public DocumentListView getSource() {
        return receipts;
    }

    @Override
    public String getSelectLabel() {
        return MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Wybierz");
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSelectionEnabled() {
        return true;
    }

    @Override
    public String getListTitle() {
        return NonFoodMessages.getInstance().getString("TVEInvoice.Wybierz_paragon");
    }

    /** The receipt of the row, counted from 0, goes to the job. */
    @Override
    public void select(int index) {
        try {
            job.accept(new TitledHandle[] {new TitledHandle(receipts.getRecord(index, "DocId"), receipts.getText(index, "DocNumber"))});
        } catch (DataException2 e) {
            Settings.getInstance().reportError("", e.getMessage(), e);
        }
    }

    @Override
    public void focusRow(int index) {
    }

    /** The receipts ticked go to the job together. */
    @Override
    public void setHandles(TitledHandle[] handles) {
        job.accept(handles);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }
}
