package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The search page over the sale window's product list: its text and columns, when accepted, filter the list. */
class ProductListFilterAction implements ActionListener {

    final ProductListModel model;

    ProductListFilterAction(ProductListModel model) {
        this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SearchPage page = new SearchPage(AppContext.getInstance(), new ButtonResources(), model.productList, model.productList.getFilter());
        AppContext.getInstance().show(page, true);
        if (page.isAccepted()) {
            model.productList.setFilter(page.getFilter());
            model.productList.refresh();
        }
        model.tabbedPane.setSelectedComponent(model.productList);
    }
}
