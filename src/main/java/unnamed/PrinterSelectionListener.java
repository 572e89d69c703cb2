/*
 * Updates the cash drawer panel's controls when its type combo changes, using the same rule as the
 * panel's constructor. OPOS (index 2) enables every driver control. JavaPOS (index 3) enables only
 * the device name, and other types disable them all.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class PrinterSelectionListener implements ActionListener {

    final ConfigOwner owner;
    final CashDrawerPanel panel;

    PrinterSelectionListener(CashDrawerPanel gd, ConfigOwner c) {
        this.panel = gd;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        JComboBox combo = (JComboBox) ev.getSource();
        if (combo.getSelectedIndex() == 2) {
            panel.setControlsEnabled(true);
        } else {
            // Everything is disabled first, so JavaPOS ends with only the name label and field
            // enabled.
            panel.setControlsEnabled(false);
            if (panel.printerCombo.getSelectedIndex() == 3) {
                panel.opposNameLabel.setEnabled(true);
                panel.opposNameField.setEnabled(true);
            }
        }
    }
}
