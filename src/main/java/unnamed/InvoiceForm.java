package unnamed;

/**
 * The VAT invoice form of a receipt; its members come with the invoice part.
 */
public class InvoiceForm {

    /** The key of the document selected in the back office, whose invoice the form issues; null when none is. */
    static ItemKey currentKey() {
        return MiniMarketActions.getSelectedOfficeKey();
    }

    /** The quantity and the total amount of the invoice, as typed on the keypad. */
    final javax.swing.JTextField quantityField = new javax.swing.JTextField(6);
    final javax.swing.JTextField totalAmountField = new javax.swing.JTextField(10);
    /** The price of one piece: the total amount over the quantity. */
    final javax.swing.JLabel priceLabel = new javax.swing.JLabel();

    /** The product's code as searched, and its alternate code, which joins the keys' focus cycle when useAlternate is set. */
    final javax.swing.JTextField searchField = new javax.swing.JTextField(20);
    final javax.swing.JTextField alternateField = new javax.swing.JTextField(20);
    boolean useAlternate;

    /** The host that shows the form's windows. */
    final DocumentEvent host = Settings.getInstance();
    /** The user's comment of the invoice, typed or chosen from the list of comments. */
    final javax.swing.JTextField commentField = new javax.swing.JTextField(30);
    /** The comments to choose from: the texts kept for the VAT invoice (DocumentTexts), read when first asked for. */
    final TextList commentItems = new TextList() {
        private String[] texts;

        private String[] texts() {
            if (texts == null) {
                String[] values = MiniMarketActions.loadDocumentTexts(DocumentKind.FakturaVat).values;
                texts = values == null ? new String[0] : values;
            }
            return texts;
        }

        @Override
        public int size() {
            return texts().length;
        }

        @Override
        public String get(int index) {
            return texts()[index];
        }
    };
    final CommentChoices commentChoices = new CommentChoices(commentItems);
    /** The chosen comment's place in the list, -1 for none, and the comment's text. */
    int commentIndex = -1;
    String commentText = "";

    /** The comment chosen from the list; -1 for none. */
    static final class CommentChoices {
        int selected = -1;
        private final TextList comments;

        CommentChoices(TextList comments) {
            this.comments = comments;
        }

        void select(int index) {
            selected = index;
        }

        TextList getComments() {
            return comments;
        }
    }

    /** The invoice to receipts that the form issues, and the shop's accounts it may name. */
    final ReceiptInvoice receipt = new ReceiptInvoice();
    final AccountSource accountSource = new AccountSource();
    /** The receipts taken: their numbers, their names, how many, and the invoice's date. */
    final javax.swing.JTextField invoiceNumberField = new javax.swing.JTextField(20);
    final javax.swing.JTextField invoiceTitleField = new javax.swing.JTextField(30);
    final DateTimePicker dateField = new DateTimePicker();
    /** The shop's account that the invoice names. */
    final javax.swing.JLabel infoLabel = new javax.swing.JLabel();
    /** The invoice's customer: its name and tax number (NIP). */
    final javax.swing.JTextField clientNameField = new javax.swing.JTextField(30);
    final javax.swing.JTextField clientNipField = new javax.swing.JTextField(13);
    /** Whether the invoice is saved and printed (true) or only saved, as its save buttons set it. */
    boolean cardMode;

    void setCardMode(boolean cardMode) {
        this.cardMode = cardMode;
    }

    /** Starts the form over: no receipt taken, no customer, the fields empty. */
    void resetForm() {
        receipt.getReceiptList().clear();
        invoiceNumberField.setText("");
        invoiceTitleField.setText("");
        clientNameField.setText("");
        clientNipField.setText("");
        clearFields();
    }

    /** Whether the receipt may go on an invoice: one without lines may not. */
    static boolean isReceiptAllowed(InvoiceForm form, DocumentHeaderSource source) {
        return source.hasItems();
    }

    /** A receipt went on the invoice: the form shows the receipts taken and the invoice's date and account. */
    void onInvoiceIssued() {
        StringBuilder numbers = new StringBuilder();
        StringBuilder titles = new StringBuilder();
        InvoiceReceiptList receipts = receipt.getReceiptList();
        for (int i = 0; i < receipts.getCount(); i++) {
            numbers.append(i > 0 ? ", " : "").append(receipts.get(i).getNumber());
            titles.append(i > 0 ? ", " : "").append(receipts.get(i).getLabel() == null ? "" : receipts.get(i).getLabel());
        }
        invoiceNumberField.setText(numbers.toString());
        invoiceTitleField.setText(titles.toString());
        quantityField.setText(String.valueOf(receipts.getCount()));
        dateField.setDate(receipt.getDate());
        infoLabel.setText(receipt.getAccountDescription());
        refresh();
    }

    /** The price of one piece is worked out again from the quantity and the total; text that is no number leaves it empty. */
    void refreshTotals() {
        try {
            Amount quantity = Amounts.parse(quantityField.getText());
            priceLabel.setText(quantity.isZero() ? "" : Amounts.parse(totalAmountField.getText()).divide(quantity, 2).format("0.00"));
        } catch (NumberFormatException e) {
            priceLabel.setText("");
        }
    }

    /** The form shows its comment and price again. */
    void refresh() {
        commentField.setText(commentText);
        refreshTotals();
    }

    void refreshData() {
        refresh();
    }

    void onCommentChanged() {
        refresh();
    }

    /** Empties the quantity, the total and the comment. */
    void clearFields() {
        quantityField.setText("");
        totalAmountField.setText("");
        commentIndex = -1;
        commentChoices.select(-1);
        commentText = "";
        refresh();
    }

    /** The quantity is edited: its field takes the focus with its text selected. */
    void editSelection() {
        quantityField.requestFocusInWindow();
        quantityField.selectAll();
    }
}
