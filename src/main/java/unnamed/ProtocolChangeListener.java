/*
 * Recomputes which reader controls are editable when the protocol selection changes, passing the
 * current checkbox state so that only the protocol-dependent controls change.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProtocolChangeListener implements ActionListener {

    final BarcodeReaderSettings panel;
    final ConfigOwner owner;

    ProtocolChangeListener(BarcodeReaderSettings panel, ConfigOwner owner) {
        this.panel = panel;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.setControlsEnabled(panel.enableCheckBox.isSelected());
    }
}
