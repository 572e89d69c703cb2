/*
 * Swaps the owner's content area to the search view. It hides the product and action panels,
 * removes the current content component if there is one, and puts the search view's component in
 * CENTER before refreshing the layout.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowPanelListener implements ActionListener {

    final ReceiptResult owner;

    ShowPanelListener(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void actionPerformed(final ActionEvent actionevent) {
        owner.productPanel.setVisible(false);
        owner.actionPanel.setVisible(false);
        // A null contentComponent means there is nothing to remove. This method does not change
        // contentComponent itself.
        if (owner.contentComponent != null) {
            owner.contentPanel.remove(owner.contentComponent);
        }
        owner.contentPanel.add(
            owner.searchView.getComponent(),
            BorderLayout.CENTER);
        owner.refreshLayout();
    }

}
