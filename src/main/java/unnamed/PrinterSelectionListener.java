package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class PrinterSelectionListener implements ActionListener {

    final ConfigOwner c;
    final CashDrawerPanel p;

    PrinterSelectionListener(CashDrawerPanel gd, ConfigOwner c) {
        this.p = gd;
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Index 2 enables all driver controls. Index 3 enables only the device name, and every
        // other type disables them all.
        JComboBox combo = (JComboBox) ev.getSource();
        if (combo.getSelectedIndex() == 2) {
            p.setControlsEnabled(true);
        } else {
            p.setControlsEnabled(false);
            if (p.printerCombo.getSelectedIndex() == 3) {
                p.opposNameLabel.setEnabled(true);
                p.opposNameField.setEnabled(true);
            }
        }
    }
}
