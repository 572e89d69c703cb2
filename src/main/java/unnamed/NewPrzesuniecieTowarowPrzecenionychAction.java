/*
 * Menu command that creates a product transfer for the event's window; a DocumentException is
 * logged and printed, not passed on.
 */
package unnamed;

final class NewPrzesuniecieTowarowPrzecenionychAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        try {
            MiniMarketActions.createProductTransfer(event);
        } catch (DocumentException e) {
            Settings.getInstance().logError("", e.getMessage(), e); // NOI18N
            e.printStackTrace();
        }
    }
}
