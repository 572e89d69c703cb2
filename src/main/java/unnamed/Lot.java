package unnamed;

import java.util.Date;

/**
 * A lot (batch) of a product in stock, or the part of one that a receipt line takes.
 */
public interface Lot extends DocumentEntry {

    /** The lot's key in the store; an empty key for a lot that is not stored yet. */
    ItemKey getItemKey();

    default ItemKey getKey() {
        return getItemKey();
    }

    /** The quantity that the line takes of the lot. */
    Amount getAmount();

    /** The lot's number. */
    String getComment();

    default String getName() {
        return getComment();
    }

    default String getCode() {
        return getComment();
    }

    /** The quantity that the lot holds. */
    Amount getQuantity();

    /** The lot's price, or null when it has none. */
    Amount getPrice();

    /** The lot's expiry date, or null when it has none. */
    Date getExpiryDate();

    /** The lot's state; a lot of the store keeps it in the store, a lot made for a row ({@link ZeroLot}) keeps it itself. */
    default void setStatus(LotStatus status) {
    }
}
