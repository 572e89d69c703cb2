/*
 * Fires the shared issue listener with a null action event, ignoring the incoming event.
 */
package unnamed;

final class IssueListenerHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.issueListener.actionPerformed(null);
    }
}
