/*
 * Hands each document event straight to MiniMarketActions.listLossDocuments, with nothing else
 * done.
 */
package unnamed;

final class WasteListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.listLossDocuments(event);
    }
}
