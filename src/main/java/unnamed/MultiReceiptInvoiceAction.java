package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.PaymentFactory;

/**
 * The invoice of several receipts: the cashier chooses their customer (by the contractors' list
 * or by his card) and their payment form in {@link MultiReceiptPanel}, all by default, then ticks
 * the receipts in their list; the VAT invoice of them opens to be saved.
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
                Integer payment = panel.getPaymentId();
                String card = panel.getCardCode();
                DocumentListModel receipts = new DocumentListModel(AppContext.getDatabase(), new int[] {1},
                        customer == null ? null : KeyFactory.getInstance().key(customer), null) {
                    /** Keeps the receipts paid in the payment form chosen, and those of the card's customer when a card is given. */
                    @Override
                    public void load(CalendarDate from, CalendarDate to, String nip, String search, CompletionLatch latch, ListFilter order,
                            ItemKey key, ListCallback callback) throws DocumentListException {
                        super.load(from, to, nip, search, latch, order, key, callback);
                        java.util.Set<Integer> chosen = chosenReceipts(payment, card);
                        documentList.records.removeIf(record -> !chosen.contains(record.getIdentifier("DocId").getId()));
                    }
                };
                settings.showDocumentList(new ReceiptChoice(receipts, NonFoodMessages.getInstance().getString("TVEInvoice.Wybierz_paragon"),
                        chosen -> issueInvoice(customer, payment, chosen)), 1, true);
            }
        } catch (java.sql.SQLException | DataException2 ex) {
            settings.reportError("", ex.getMessage(), ex);
        }
    }

    /** The receipts (type 1) paid in the payment form of the id, or in any when null, of the customer holding the card when one is given. */
    private static java.util.Set<Integer> chosenReceipts(Integer payment, String card) throws DocumentListException {
        java.util.Set<Integer> chosen = new java.util.HashSet<Integer>();
        try (java.sql.PreparedStatement select = AppContext.getConnection().prepareStatement("SELECT d.DocId FROM Document d WHERE d.DocType = 1"
                + " AND (CAST(? AS integer) IS NULL OR EXISTS (SELECT 1 FROM DocumentPayment p JOIN PaymentForm f ON f.Name = p.FormName"
                + " WHERE p.DocId = d.DocId AND f.PaymentFormId = ?))"
                + " AND (? = '' OR d.ContractorId IN (SELECT ContractorId FROM Contractor WHERE CardNumber = ?))")) {
            select.setObject(1, payment, java.sql.Types.INTEGER);
            select.setObject(2, payment, java.sql.Types.INTEGER);
            select.setString(3, card);
            select.setString(4, card);
            try (java.sql.ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    chosen.add(rs.getInt(1));
                }
            }
        } catch (java.sql.SQLException e) {
            throw new DocumentListException(e.getMessage(), e);
        }
        return chosen;
    }

    /**
     * The VAT invoice of the receipts, for their customer: the rows of each receipt and a link to
     * it; the cashier saves it in its window (VatInvoicePanel). Each receipt goes through the
     * invoice form's check (InvoiceIssueHandler), which refuses one that is not active, has an
     * invoice already or has no lines; without a receipt taken no invoice opens. The payment form
     * of the id, when one was chosen for the receipts, pays the invoice.
     */
    void issueInvoice(Integer customer, Integer payment, TitledHandle[] receipts) {
        try {
            InvoiceDocument invoice = DocumentLoader.load(AppContext.getDatabase(), null, null, null, null);
            InvoiceIssueHandler check = new InvoiceIssueHandler(new InvoiceForm());
            for (TitledHandle receipt : receipts) {
                if (check.accept(AppContext.getDatabase().getReceipt(receipt.getHandle(), false))) {
                    DocumentLoader.readRows(DocumentLoader.readRecord(AppContext.getConnection(), receipt.getHandle().getId()), invoice);
                    invoice.addLink(new DocumentLink(1, receipt.getHandle(), receipt.getTitle()));
                }
            }
            if (!check.isInvoiceIssued()) {
                return;
            }
            if (customer != null) {
                invoice.getRecipientOrder().select(String.valueOf(customer), null);
            }
            PaymentList forms = PaymentFactory.create(DocumentKind.PAY_IN, AppContext.getCashierEvents(),
                    Settings.getCurrent().getPaymentConfig(), false, false).getPayments();
            for (int i = 0; payment != null && i < forms.size(); i++) {
                if (KeyFactory.getInstance().toId(forms.get(i).getForm().getKey()) == payment.intValue()) {
                    invoice.setPayment(forms.get(i).getForm(), null, Amounts.ZERO, Amounts.ZERO);
                }
            }
            owner.host.showDialog(new VatInvoicePanel(owner.host, invoice, AppContext.getSettings().isAllowedInvoice(), "Faktura VAT", false,
                    new String[0], false, null, null, null, forms), true);
        } catch (PosException | java.sql.SQLException | DocumentException | DataException2 ex) {
            Settings.getInstance().reportError("", ex.getMessage(), ex);
        }
    }
}
