package unnamed;

/**
 * A customer as a receipt, an invoice or an order reads it: name, activity, VAT status, and for
 * the printout of an order the phone number, the two address lines and the notes.
 */
public interface ClientInfo {

    String getName();

    /** The number of the customer's record (its contractor id), 0 for none. */
    int getId();

    /** The price level that the customer buys at; -1 when the customer has none of their own. */
    default int getPriceLevel() {
        return -1;
    }

    /** True for a customer who is kept only for old documents and takes no new ones. */
    boolean isInactive();

    TaxStatus getTaxStatus();

    /** The phone number, or null. */
    String getPhoneNumber();

    /** The first address line (street), or null. */
    String getAddressLine1();

    /** The second address line (postal code and town), or null. */
    String getAddressLine2();

    /** The notes, or null. */
    String getNotes();

    /**
     * Names the customer on the receipt by the label typed for it, in the printout's format; a
     * customer read from the records keeps its own name.
     */
    default void setLabel(String label, String format) {
    }
}
