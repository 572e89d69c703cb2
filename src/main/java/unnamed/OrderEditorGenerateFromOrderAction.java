package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Makes a new internal or external order with the supplier and the rows of the one shown, saves it and tells
 * its number.
 */
class OrderEditorGenerateFromOrderAction implements ActionHandler3 {

    final DeliveryVisualEditor owner;

    OrderEditorGenerateFromOrderAction(DeliveryVisualEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        DocumentView order = owner.getDocument();
        DocumentView copy = new DocumentView(order.getTypeCode(), order.getKind());
        copy.getSupplier().set(order.getSupplier());
        try {
            copyRows(order, copy);
            DocumentLoader.save(AppContext.getConnection(), copy);
            owner.dialogs.showInfo("Generuj nowe zamówienie", "Zapisano nowe zamówienie " + copy.getNumber());
        } catch (Exception e) {
            owner.dialogs.showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), e.getLocalizedMessage(), e);
        }
    }

    /** Adds the rows of one document to another: the same products with their quantities and prices. */
    static void copyRows(DocumentView from, DocumentView to) throws java.sql.SQLException {
        for (DocumentRow row : from.getItems()) {
            DocumentRow copy = to.getItems().createRow(to.getTypeCode());
            copy.setCode(row.getCode());
            copy.getProductRef().loadProduct(AppContext.getConnection(), row.getCode());
            copy.setPrice(row.getPrice());
            copy.setQuantity(row.getQuantity());
        }
    }
}
