/*
 * Menu command that creates an internal issue for the event's window; a DocumentException is
 * logged and printed, not passed on.
 */
package unnamed;

final class NewInternalIssueAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        try {
            MiniMarketActions.createInternalIssue(event);
        } catch (DocumentException e) {
            Settings.getInstance().logError("", e.getMessage(), e); // NOI18N
            e.printStackTrace();
        }
    }
}
