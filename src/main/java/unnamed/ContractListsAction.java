package unnamed;

final class ContractListsAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        // Forwards the event to showContractList; nothing is caught here.
        MiniMarketActions.showContractList(event);
    }
}
