package unnamed;

final class InvoiceVatListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.showDocumentTypeList(event, 31);
    }
}
