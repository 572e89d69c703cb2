/*
 * Opens the correction document for code 1003, the internal order's document type.
 */
package unnamed;

final class InternalOrderCorrectedListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.openCorrectionDocument(event, 1003);
    }
}
