/*
 * Hands each document event to MiniMarketActions.acceptLossDocument, with false as its second
 * argument.
 */
package unnamed;

final class WasteAcceptationAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.acceptLossDocument(event, false);
    }
}
