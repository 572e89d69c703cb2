package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The filter of an external order's products (those of the supplier's contracts, or all) applies
 * to the products added next: the focus goes back to the order's rows.
 */
class ProductFilterListener implements ActionListener {

    final ExternalDeliveryEditor2 editor;

    ProductFilterListener(ExternalDeliveryEditor2 editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        editor.tablePanel.getTable().requestFocusInWindow();
    }
}
