/*
 * Forwards each reader type change to the magnetic reader panel's applyEnabledState. That method
 * swaps the shared serial string and toggles the field groups.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReaderSelectionListener implements ActionListener {

    final ConfigOwner owner;
    final MagneticReaderPanel panel;

    ReaderSelectionListener(MagneticReaderPanel panel, ConfigOwner c) {
        this.panel = panel;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        panel.applyEnabledState();
    }
}
