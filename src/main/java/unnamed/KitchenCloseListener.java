/*
 * Closes the kitchen servers panel's screen when an action fires, passing true to closeScreen; if
 * closing throws DocumentListException, an error is shown through the panel's application.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KitchenCloseListener implements ActionListener {

    final KitchenServersPanel panel;

    KitchenCloseListener(KitchenServersPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            panel.closeScreen(true);
        } catch (DocumentListException ex) {
            // The failure is reported to the user here instead of leaving the event handler.
            panel.application.showError(MessagesBundle.getInstance().getString("TVEKitchenServers.Blad"), MessagesBundle.getInstance().getString("TVEKitchenServers.Edycja_listy_serwerow_kuchennych"), ex);
        }
    }
}
