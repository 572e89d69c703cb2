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
    final CommentChoices commentChoices = new CommentChoices();
    /** The chosen comment's place in the list, -1 for none, and the comment's text. */
    int commentIndex = -1;
    String commentText = "";

    /** The comment chosen from the list; -1 for none. */
    static final class CommentChoices {
        int selected = -1;

        void select(int index) {
            selected = index;
        }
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

    /** Same as refresh. */
    void refreshData() {
        refresh();
    }

    /** A changed comment is shown with the form. */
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
