package unnamed;

/**
 * One of a customer's cards as the customer cache reads it from the customer's record: its number,
 * validity, owner and discount.
 */
public interface AddressEntry {

    ItemKeyEntry getId();

    /** The card's number. */
    String getCode();

    CalendarDate getActiveFrom();

    CalendarDate getActiveUntil();

    CalendarDate getExpiry();

    boolean isActive();

    ItemKey getClientId();

    int getDiscount();

    /** A copy that the cache keeps; deep copies the dates too. */
    AddressEntry copy(boolean deep) throws DataAccessException;
}
