package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The list of internal orders (1003) that the rows of another order are imported from: the rows
 * of the chosen one are added to the edited order.
 */
class OrderEditorSelectionCallback implements RowEditor {

    final OrderDeliveryEditor owner;
    private EditorPanel orders;

    OrderEditorSelectionCallback(OrderDeliveryEditor owner) {
        this.owner = owner;
    }

    @Override
    public EditorPanel getRowEditor() {
        if (orders == null) {
            try {
                orders = AppContext.getDataProvider().a(new int[] {1003});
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
            DocumentView chosen = DocumentLoader.loadDocument(AppContext.getDataProvider().loadRecord(orders.getRow(rowIndex).getKey(), null),
                    null, null, null, DocumentKind.INTERNAL_ORDER);
            for (DocumentRow row : chosen.getItems()) {
                owner.addItem(row.getCode(), row.getQuantity());
            }
            owner.tableModel.reload();
        } catch (Exception e) {
            owner.dialogs.showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), e.getLocalizedMessage(), e);
        }
    }
}
