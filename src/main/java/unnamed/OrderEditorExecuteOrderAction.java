package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Realises the internal order shown: an internal issue (1009) with the order's supplier and rows
 * is saved with a link (22) to the order, the order gets the same link to the issue, and the
 * editor reads the order again.
 */
class OrderEditorExecuteOrderAction implements ActionHandler3 {

    final OrderDeliveryEditor owner;

    OrderEditorExecuteOrderAction(OrderDeliveryEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        DocumentView order = owner.getDocument();
        DocumentView issue = new DocumentView(1009, DocumentKind.INTERNAL_ISSUE);
        issue.getSupplier().set(order.getSupplier());
        issue.setOrderMode(true);
        issue.addLink(new DocumentLink(22, order.getKey(), order.getNumber()));
        try {
            OrderEditorGenerateFromOrderAction.copyRows(order, issue);
            DocumentLoader.save(AppContext.getConnection(), issue);
            order.addLink(new DocumentLink(22, issue.getKey(), issue.getNumber()));
            DocumentLoader.save(AppContext.getConnection(), order);
        } catch (Exception e) {
            owner.dialogs.showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), e.getLocalizedMessage(), e);
            return;
        }
        owner.reloadDocument();
        owner.switchEditing(false);
    }
}
