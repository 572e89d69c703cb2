/*
 * Hands each document event to MiniMarketActions.readExternalOrder, with null as its second
 * argument.
 */
package unnamed;

final class ZamowienieZewnetrzneListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.readExternalOrder(event, null);
    }
}
