/*
 * Menu command that creates a packaging turnover for the event's window; a DocumentException is
 * logged and printed, not passed on.
 */
package unnamed;

final class NewObrotOpakowaniamiAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        try {
            MiniMarketActions.createPackagingTurnover(event, null);
        } catch (DocumentException e) {
            Settings.getInstance().logError("", e.getMessage(), e); // NOI18N
            e.printStackTrace();
        }
    }
}
