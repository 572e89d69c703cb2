package unnamed;

import java.util.Set;

/**
 * A customer or supplier as the customer cache and the document forms read it: names, address,
 * tax number, contact, trade terms and the cars registered to it.
 */
public interface OfficeRecord extends OfficeSelection.Office {

    ItemKey getId();

    default ItemKey getOfficeKey() {
        return getId();
    }

    default ItemKey getKey() {
        return getId();
    }

    default ItemKey getSelectedKey() {
        return getId();
    }

    String getCode();

    String getName();

    /** The name the lists sort and show the customer by. */
    String getTitle();

    String getSearchName();

    String getFirstName();

    String getLastName();

    String getTaxNumber();

    default String getNip() {
        return getTaxNumber();
    }

    String getBankAccount();

    String getCardNumber();

    /** The whole address in one line. */
    String getAddress();

    String getStreet();

    String getHouseNumber();

    String getApartmentNumber();

    String getPostCode();

    default String getPostalCode() {
        return getPostCode();
    }

    String getCity();

    default String getCityName() {
        return getCity();
    }

    String getPhone();

    String getFax();

    String getEmail();

    Amount getBalance();

    int getPaymentDays();

    int getPriceLevel();

    Set<PaymentKind> getTags();

    boolean isActive();

    boolean isEnabled();

    boolean isHidden();

    boolean isBlocked();

    boolean isVip();

    boolean isEmployee();

    boolean isSupplier();

    boolean isForeign();

    int getAddressCount();

    AddressEntry getAddress(int index);

    int getPlateCount();

    String getPlate(int index) throws DataAccessException;

    /** Id of the car of that plate, or null when the car is not recorded. */
    Integer getVehicleId(int index);
}
