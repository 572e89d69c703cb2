/*
 * Hands the event and the fixed code 1007 to showCorrectedDocumentList.
 */
package unnamed;

final class WasteCorrectedListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.showCorrectedDocumentList(event, 1007);
    }
}
