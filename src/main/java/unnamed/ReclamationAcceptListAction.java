/*
 * Hands the event to the complaint acceptance, with false as its second argument.
 */
package unnamed;

final class ReclamationAcceptListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.acceptComplaint(event, false);
    }
}
