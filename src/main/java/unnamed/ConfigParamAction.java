package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tells, when the import of the workstation's configuration from the head office is switched on
 * on the data exchange page, that the configuration is imported anew once the page is saved. The
 * choice that the configuration already holds (as the page loads it) tells nothing.
 */
class ConfigParamAction implements ActionListener {

    final ExchangeSettingsPanel panel;
    final ExchangeHost host;

    ConfigParamAction(ExchangeSettingsPanel panel, ExchangeHost host) {
        this.panel = panel;
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.configParamCombo.getSelectedIndex() == 0 && !panel.config.getBoolean("ExchangeEngine", "PCM72_ImportConfigParam", false)) {
            panel.showMessage(MessagesBundle.getInstance().getString("TDatabaseTabs.Konfiguracja_stanowiska_zostanie_pobrana_z_centrali_po_zapisaniu"), true);
        }
    }
}
