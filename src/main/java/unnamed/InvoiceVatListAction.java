package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Lists the VAT invoices: from the back office's menu, and from the sale window's button and special button. */
class InvoiceVatListAction implements MiniMarketHandler, ActionListener {

    final ProductListModel owner;

    InvoiceVatListAction() {
        this(null);
    }

    InvoiceVatListAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void handle(final DocumentEvent event) {
        MiniMarketActions.showDocumentTypeList(event, 31);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getInstance().runCommand(Settings.getInstance(), 31);
    }
}
