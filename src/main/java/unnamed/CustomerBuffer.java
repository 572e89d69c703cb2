/*
 * Declares a buffer of clients read by their int position below size(): per-position getters for
 * names, address fields, tax numbers and flags, compare methods over two positions for sorting
 * lists, and lookups by card code, licence plate or name that return OfficeRecord results instead
 * of positions.
 */
package unnamed;

/**
 * The customer buffer: the clients loaded from the rows of a synchronisation, read by their
 * position, compared for the lists' sorting, and found by card, plate or tax number.
 */
interface CustomerBuffer {

    boolean registerListener(CompletionLatch latch);

    /**
     * Each compare method takes two client positions of this buffer, not keys.
     */
    int compareByFirstName(int client1, int client2);

    int compareByStreet(int client1, int client2);

    int compareByPostCode(int client1, int client2);

    int compareByTaxNumberDigits(int client1, int client2);

    int compareByTaxNumber(int client1, int client2);

    int compareByPrimaryKey(int client1, int client2);

    int compareByPhone(int client1, int client2);

    int compareByCity(int client1, int client2);

    int compareByLastName(int client1, int client2);

    int compareBySecondaryKey(int client1, int client2);

    String getPostCode(int index);

    String getStreet(int index);

    String getFirstName(int index);

    String getTaxNumber(int index);

    String getTaxNumberDigits(int index);

    String getTitle(int index);

    String getPhone(int index);

    String getCity(int index);

    String getLastName(int index);

    ItemKey getId(int index);

    /**
     * Addresses are read by a client position plus an address index; getAddressCount gives how
     * many a client has.
     */
    int getAddressCount(int index);

    String getAddressText(int index, int addressIndex);

    ItemKey getAddressId(int index, int addressIndex);

    boolean isHidden(int index);

    int size();

    /**
     * The card methods below go by the card code string, not by a buffer position.
     */
    OfficeRecord findByCard(String cardCode, boolean emulateStand, boolean bazyMobile) throws DataAccessException;

    boolean isCardActive(String cardCode);

    ItemKey getCardClientId(String cardCode);

    int getCardDiscount(String cardCode);

    void load(ResultCursor records, boolean sync);

    boolean isForeign(int index);

    boolean isVip(int index);

    boolean isBlocked(int index);

    boolean isSupplier(int index);

    boolean isEmployee(int index);

    boolean isEnabled(int index);

    /**
     * Compares two addresses, each named by a client position and an address index.
     */
    int compareAddresses(int client1, int address1, int client2, int address2);

    OfficeRecord[] findByPlate(String licensePlate, boolean bazyMobile) throws DataAccessException;

    OfficeRecord[] findByName(String name) throws DataAccessException;

    String getEmail(int index);

    CalendarDate getCardExpiry(String cardCode);
}
