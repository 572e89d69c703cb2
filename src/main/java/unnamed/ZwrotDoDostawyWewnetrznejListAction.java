/*
 * Hands each document event straight to MiniMarketActions.readReturnToSupplier, with nothing else
 * done.
 */
package unnamed;

final class ZwrotDoDostawyWewnetrznejListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.readReturnToSupplier(event);
    }
}
