package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Takes the format chosen in the list and shows its tab; the format is stored on save.
 */
class FormatComboListener implements ActionListener {
    final ExchangeConfigPanel panel;

    FormatComboListener(ExchangeConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.selectedFormat = DatabaseType.fromIndex(((JComboBox<?>) e.getSource()).getSelectedIndex());
        panel.applyFormat(panel.selectedFormat);
    }
}
