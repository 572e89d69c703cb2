/*
 * Offers a list of saved documents with the edited document's type code and copies the rows of the
 * one chosen into the edited document. getRowEditor must run before setRowIndex, because only it
 * fills the orders panel that setRowIndex reads its row key from. Any failure in listing, loading
 * or adding is shown in an error dialog instead of being thrown.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The list of the orders of the edited order's type (1003 internal, 1012 external) that the rows
 * of another order are imported from: the rows of the chosen one are added to the edited order.
 */
class OrderEditorSelectionCallback implements RowEditor {

    final DeliveryVisualEditor owner;
    private EditorPanel orders;

    OrderEditorSelectionCallback(DeliveryVisualEditor owner) {
        this.owner = owner;
    }

    @Override
    public EditorPanel getRowEditor() {
        // The panel is built once and then reused; if listing fails it stays null, null is
        // returned, and the next call tries again.
        if (orders == null) {
            try {
                orders = AppContext.getDataProvider().listDocuments(new int[] {owner.getDocument().getTypeCode()});
            } catch (DocumentException e) {
                owner.dialogs.showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), e.getLocalizedMessage(), e);
            }
        }
        return orders;
    }

    @Override
    public String getTitle() {
        return "Importuj z innego zamówienia";
    }

    @Override
    public String getSubtitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
    }

    @Override
    public void setRowIndex(int rowIndex) {
        try {
            // The chosen row's key is loaded as a record and read as a document of the edited
            // document's kind.
            DocumentView chosen = DocumentLoader.loadDocument(AppContext.getDataProvider().loadRecord(orders.getRow(rowIndex).getKey(), null),
                    null, null, null, owner.getDocument().getKind());
            // Each source row is passed on as its code and quantity only, in the source order.
            for (DocumentRow row : chosen.getItems()) {
                owner.addItem(row.getCode(), row.getQuantity());
            }
            // The table is reloaded once after all rows are added; if an add throws partway, the
            // rows added so far stay, but this reload is skipped.
            owner.tableModel.reload();
        } catch (Exception e) {
            owner.dialogs.showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), e.getLocalizedMessage(), e);
        }
    }
}
