/*
 * Shows the settings dialog through the shared Settings instance; the event is unused.
 */
package unnamed;

final class ShowSettingsDialogHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        Settings.getInstance().showSettingsDialog();
    }
}
