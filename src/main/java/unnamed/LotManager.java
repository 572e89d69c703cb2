package unnamed;

/**
 * The lots of the products in stock: the lots of a product, the lot of a number, and the
 * reservation of a quantity of a lot while a line holds it.
 */
public interface LotManager {

    /** True when the lots are reserved while lines hold them, and new lots may be opened. */
    boolean supportsReservations();

    Lot[] getLotsForItem(ItemKey itemId, Amount locationRef, boolean activeOnly) throws CashierException;

    default Lot[] findLots(ItemKey itemId, Amount locationRef, boolean activeOnly) throws CashierException {
        return getLotsForItem(itemId, locationRef, activeOnly);
    }

    /** The last lot of the product under the number, or null. */
    Lot getLastLot(String lotNumber, Amount locationRef, ItemKey itemId) throws CashierException;

    /** Reserves the quantity of the lot. */
    void reserveLot(ItemKey itemId, Amount locationRef, boolean activeOnly) throws CashierException;

    /** Gives the reserved quantity of the lot back. */
    void cancelReservation(ItemKey itemId, Amount locationRef) throws CashierException;

    default void releaseLot(ItemKey lotId, Amount quantity) throws CashierException {
        cancelReservation(lotId, quantity);
    }

    /** Reservations are not made (nor given back) while set. */
    void setReservationsDisabled(boolean disabled);

    /** No lot has the number yet. */
    boolean isLotNumberUnused(String lotNumber) throws CashierException;

    /** The lots of the product that the document's rows took. */
    Lot[] getLotsForDocItem(ItemKey docId, ItemKey itemId) throws CashierException;

    /** What rows of documents other than the excluded one took of the products' lots. */
    java.util.ArrayList<LotEntry> getLotsForItems(ItemKey[] ids, ItemKey excludedRow, ItemKey departmentRef) throws CashierException;

    /** What the document's rows took of the lots. */
    java.util.ArrayList<LotEntry> getLotsForDocument(ItemKey recordId) throws CashierException;

    DbList getLotsPage(int firstRecord, int size, int direction) throws CashierException;

    /** The lots from the first one on; includeEmptyLots keeps those that hold nothing. */
    java.util.ArrayList<LotSummary> getActiveLots(int first, boolean includeEmptyLots) throws CashierException;

    Lot findFirstLot(ItemKey itemId, boolean unassigned, boolean activeOnly) throws CashierException;

    /** The lot of the number that the document's row took, or null. */
    Lot findLot(ItemKey docId, Amount departmentRef, String lotNumber, Amount itemNr) throws CashierException;

    java.util.HashMap<String, LotInfo> getLotsByIds(ItemKey[] itemIds) throws CashierException;

}
