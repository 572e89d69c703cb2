/*
 * Forwards each handled event unchanged to MiniMarketActions.showInternalIssueList.
 */
package unnamed;

final class InternalIssueListAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.showInternalIssueList(event);
    }
}
