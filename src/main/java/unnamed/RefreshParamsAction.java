package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reads the data exchange page's settings again from the configuration, discarding the edits not
 * saved; the format and server choices apply their states as they are set.
 */
class RefreshParamsAction implements ActionListener {

    final ExchangeSettingsPanel panel;
    final ExchangeHost host;

    RefreshParamsAction(ExchangeSettingsPanel panel, ExchangeHost host) {
        this.panel = panel;
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.loadSettings(panel.config);
    }
}
