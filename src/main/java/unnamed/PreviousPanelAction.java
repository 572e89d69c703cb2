/*
 * Button listener that moves to the previous panel through the static PanelSwitcher, without
 * reading the event or the model.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousPanelAction implements ActionListener {
    final ProductListModel owner;
    
    PreviousPanelAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        PanelSwitcher.showPrevious();
    }
}
