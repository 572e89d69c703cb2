/*
 * Turns a click on the enable checkbox into enabling or disabling every control of the reader
 * panel; the cast below requires the event source to be a JCheckBox.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class ReaderEnabledListener implements ActionListener {

    final BarcodeReaderSettings panel;
    final ConfigOwner owner;

    ReaderEnabledListener(BarcodeReaderSettings panel, ConfigOwner owner) {
        this.panel = panel;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JCheckBox cb = (JCheckBox) e.getSource();
        panel.setControlsEnabled(cb.isSelected());
    }
}
