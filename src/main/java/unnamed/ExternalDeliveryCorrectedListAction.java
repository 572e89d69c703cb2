/*
 * Shows the corrected-document list with the fixed argument 1001, via MiniMarketActions.
 */
package unnamed;

final class ExternalDeliveryCorrectedListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.showCorrectedDocumentList(event, 1001);
    }
}
