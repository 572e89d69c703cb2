/*
 * Hands each document event straight to MiniMarketActions.readExternalIssue, with nothing else
 * done.
 */
package unnamed;

final class WydanieZewnetrzneListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.readExternalIssue(event);
    }
}
