/*
 * Hands a mini-market document event on, unchanged, to MiniMarketActions.listContracts.
 */
package unnamed;

final class ContractListsAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.listContracts(event);
    }
}
