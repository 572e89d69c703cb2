/*
 * Reloads the model's data and then refreshes the view, so the view is redrawn from the reloaded
 * state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction2 implements ActionListener {
    final ProductListModel owner;
    
    RefreshAction2(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        this.owner.reload();
        this.owner.updateView();
    }
}
