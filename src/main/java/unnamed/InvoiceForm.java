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
}
