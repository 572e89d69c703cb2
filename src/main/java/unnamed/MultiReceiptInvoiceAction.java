package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.PaymentFactory;

/**
 * The invoice of several receipts: the cashier chooses their customer (by the contractors' list
 * or by his card) in {@link MultiReceiptPanel}, all customers by default, then ticks the receipts
 * in their list; the VAT invoice of them opens to be saved.
 */
class MultiReceiptInvoiceAction implements ActionListener {

    final ProductListModel owner;

    MultiReceiptInvoiceAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings settings = Settings.getInstance();
        try {
            MultiReceiptPanel panel = new MultiReceiptPanel(settings, ReceiptSelection.load(), null, false);
            settings.showPanel(panel, true);
            if (panel.isConfirmed()) {
                Integer customer = panel.getReceiptId();
                DocumentListModel receipts = new DocumentListModel((DataProvider) AppContext.getDatabase(), new int[] {1},
                        customer == null ? null : KeyFactory.getInstance().key(customer), null);
                settings.showDocumentList(new ReceiptChoice(receipts, NonFoodMessages.getInstance().getString("TVEInvoice.Wybierz_paragon"),
                        chosen -> issueInvoice(customer, chosen)), 1, true);
            }
        } catch (java.sql.SQLException | DataException2 ex) {
            settings.reportError("", ex.getMessage(), ex);
        }
    }

    /**
     * The VAT invoice of the receipts, for their customer: the rows of each receipt and a link to
     * it; the cashier saves it in its window (VatInvoicePanel).
     */
    void issueInvoice(Integer customer, TitledHandle[] receipts) {
        try {
            InvoiceDocument invoice = DocumentLoader.load((DataProvider) AppContext.getDatabase(), null, null, null, null);
            for (TitledHandle receipt : receipts) {
                DocumentLoader.readRows(DocumentLoader.readRecord(AppContext.getConnection(), receipt.getHandle().getId()), invoice);
                invoice.addLink(new DocumentLink(1, receipt.getHandle(), receipt.getTitle()));
            }
            if (customer != null) {
                invoice.getRecipientOrder().select(String.valueOf(customer), null);
            }
            PaymentList forms = PaymentFactory.create(DocumentKind.PAY_IN, AppContext.getCashierEvents(),
                    Settings.getCurrent().getPaymentConfig(), false, false).getPayments();
            owner.host.showDialog(new VatInvoicePanel(owner.host, invoice, AppContext.getSettings().isAllowedInvoice(), "Faktura VAT", false,
                    new String[0], false, null, null, null, forms), true);
        } catch (PosException | java.sql.SQLException | DocumentException | DataException2 ex) {
            Settings.getInstance().reportError("", ex.getMessage(), ex);
        }
    }
}
