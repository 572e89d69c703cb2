/*
 * Opens the main menu through the shared Settings instance; the event is unused.
 */
package unnamed;

final class OpenMainMenuHandler implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        Settings.getInstance().openMainMenu();
    }
}
