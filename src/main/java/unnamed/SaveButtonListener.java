/*
 * Saves the kitchen server configuration: each instance panel writes its spinner values into the
 * store records, the records are validated, and only a null result persists the store and closes
 * the window.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
    final KitchenServersPanel panel;

    SaveButtonListener(KitchenServersPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            for (KitchenInstancePanel p : panel.instancePanels) {
                p.saveStations();
            }
            // Validation reads the records that were just updated, so it must come after the
            // writes.
            ValidationError err = panel.validateServers();
            if (err == null) {
                panel.serverStore.save();
                panel.closeScreen(true);
            } else {
                panel.application.showMessage(MessagesBundle.getInstance().getString("TVEKitchenServers.Konfiguracja_nie_moze_zostac_zapisana"), err.getMessage());
            }
        } catch (Exception ex) {
            panel.application.showError(MessagesBundle.getInstance().getString("TVEKitchenServers.Blad"), MessagesBundle.getInstance().getString("TVEKitchenServers.Edycja_listy_serwerow_kuchennych"), ex);
        }
    }
}
