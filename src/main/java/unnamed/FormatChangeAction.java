package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the fields of the data exchange format chosen on the data exchange page, then the
 * server's fields, in the order that the page applies them when it opens.
 */
class FormatChangeAction implements ActionListener {

    final ExchangeSettingsPanel panel;
    final ExchangeHost host;

    FormatChangeAction(ExchangeSettingsPanel panel, ExchangeHost host) {
        this.panel = panel;
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.updateFormatFields(panel.formatCombo.getSelectedIndex());
        panel.updateControlStates(panel.remoteServerCombo.getSelectedIndex(), panel.formatCombo.getSelectedIndex(), panel.remoteStockCombo.getSelectedIndex());
    }
}
