package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the sale window's product list with the keys going to its fast filter. */
class ProductListFastFilterAction implements ActionListener {

    final ProductListModel model;

    ProductListFastFilterAction(ProductListModel model) {
        this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        model.tabbedPane.setSelectedComponent(model.listView);
        model.listView.getFocusComponent().requestFocusInWindow();
    }
}
