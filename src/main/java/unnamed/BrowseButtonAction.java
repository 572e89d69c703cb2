package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Chooses the folder of the exchange files on the data exchange page.
 */
class BrowseButtonAction implements ActionListener {

    final ExchangeSettingsPanel panel;
    final ExchangeHost host;

    BrowseButtonAction(ExchangeSettingsPanel panel, ExchangeHost host) {
        this.panel = panel;
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.browseDirectory();
    }
}
