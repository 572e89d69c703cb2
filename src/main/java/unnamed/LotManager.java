package unnamed;

/**
 * The lots of the products in stock: the lots of a product, the lot of a number, and the
 * reservation of a quantity of a lot while a line holds it.
 */
public interface LotManager {

    /** True when the lots are reserved while lines hold them, and new lots may be opened. */
    boolean supportsReservations();

    Lot[] getLotsForItem(ItemKey itemId, Amount locationRef, boolean activeOnly) throws CashierException;

    /** The last lot of the product under the number, or null. */
    Lot getLastLot(String lotNumber, Amount locationRef, ItemKey itemId) throws CashierException;

    /** Reserves the quantity of the lot. */
    void reserveLot(ItemKey itemId, Amount locationRef, boolean activeOnly) throws CashierException;

    /** Gives the reserved quantity of the lot back. */
    void cancelReservation(ItemKey itemId, Amount locationRef) throws CashierException;

    /** The lots whose number is the code, as records of their ProductId and LotId. */
    DataRecord[] findLotRecords(String lotNumber) throws CashierException;

    /** Gives the quantity that a voided line took back to its lot. */
    default void releaseLot(ItemKey lotId, Amount quantity) throws CashierException {
        cancelReservation(lotId, quantity);
    }

    default boolean a() {
        return supportsReservations();
    }

    default Lot[] a(ItemKey itemId, Amount locationRef, boolean activeOnly) throws CashierException {
        return getLotsForItem(itemId, locationRef, activeOnly);
    }

    default Lot a(String lotNumber, Amount locationRef, ItemKey itemId) throws CashierException {
        return getLastLot(lotNumber, locationRef, itemId);
    }

    default void b(ItemKey itemId, Amount locationRef, boolean activeOnly) throws CashierException {
        reserveLot(itemId, locationRef, activeOnly);
    }

    default void a(ItemKey itemId, Amount locationRef) throws CashierException {
        cancelReservation(itemId, locationRef);
    }
}
