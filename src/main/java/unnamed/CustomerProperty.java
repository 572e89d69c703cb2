package unnamed;

import java.util.Set;

/**
 * The customer of a document as its header shows it: chosen from the customer list by a row, and
 * read field by field.
 */
interface CustomerProperty {

    boolean hasNoSelection();

    KeyConverter getEditor();

    void applyFilter(String name, ColumnFilter filter, boolean isGlobal);

    void clearFilter(String name, ColumnFilter filter, boolean isGlobal);

    /** The customer of the list's row becomes the chosen one. */
    void select(int index) throws SelectionException, DataAccessException;

    String getCode();

    String getName();

    String getTaxNumber();

    Amount getBalance();

    int getPaymentDays();

    int getPriceLevel();

    Set<PaymentKind> getTags();

    String getPhone();

    String getEmail();

    String getFax();

    String getPostalCode();

    String getStreet();

    String getCityName();

    String getHouseNumber();

    String getApartmentNumber();

    /** The customer of newKey becomes the chosen one. */
    void replaceSelection(ItemKey oldKey, ItemKey newKey, boolean updatePrices) throws DataAccessException;

    boolean isReadOnly();

    ItemKey getCustomerRef();

    ItemKey getParentRef();

    String getSearchName();

    boolean isActive();
}
