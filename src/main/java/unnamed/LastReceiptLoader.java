package unnamed;

/**
 * Gives the sale window the receipt closed last for its preview.
 */
public class LastReceiptLoader {

    /**
     * The receipt that the window closed last; forced takes the window's current receipt when it
     * is closed. Fails when the window has closed none.
     */
    public LastReceiptData loadLastReceipt(MainAppFrame parent, ReceiptEditor current, boolean forced, ProductListModel source)
            throws CheckedFault {
        ReceiptEditor last = source.lastSnapshot;
        if (forced && current != null && current.isClosed()) {
            last = current;
        }
        if (last == null) {
            throw new CheckedFault(NonFoodMessages.getInstance().getString("TVEReceipt.Brak_informacji_o_ostatnim_paragonie"), null);
        }
        return new LastReceiptData(last);
    }
}
