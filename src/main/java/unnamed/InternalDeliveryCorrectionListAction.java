/*
 * Hands the menu event to MiniMarketActions.listInternalDeliveryAcceptance and adds no logic of
 * its own.
 */
package unnamed;

final class InternalDeliveryCorrectionListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.listInternalDeliveryAcceptance(event);
    }
}
