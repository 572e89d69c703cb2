/*
 * Ends the whole application when this menu command's document event is handled; the event itself
 * is not read.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

final class QuitAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        AppContext.exitApplication();
    }
}
