package unnamed;

import java.util.EnumSet;
import java.util.Set;

/**
 * A contractor of table Contractor as an {@link OfficeRecord}: the columns the table has; what it
 * does not keep (bank account, cards, e-mail, fax, addresses, cars) reads as empty.
 */
class ContractorRecord implements OfficeRecord {

    private final ItemKey id;
    private final String code;
    private final String name;
    private final String taxNumber;
    private final String street;
    private final String houseNumber;
    private final String apartmentNumber;
    private final String postCode;
    private final String city;
    private final String phone;
    private final int paymentDays;
    private final int priceLevel;
    private final boolean blocked;
    private final Set<PaymentKind> paymentKinds = EnumSet.noneOf(PaymentKind.class);

    ContractorRecord(ItemKey id, java.sql.ResultSet row) throws java.sql.SQLException {
        this.id = id;
        code = row.getString("Code");
        name = row.getString("Name");
        taxNumber = row.getString("TaxId");
        street = row.getString("Street");
        houseNumber = row.getString("BuildingNumber");
        apartmentNumber = row.getString("ApartmentNumber");
        postCode = row.getString("PostalCode");
        city = row.getString("City");
        phone = row.getString("Phone");
        paymentDays = row.getInt("PaymentDays");
        priceLevel = row.getInt("PriceLevel");
        blocked = row.getBoolean("SalesBlocked");
        for (String kind : row.getString("PaymentKinds").split(",")) {
            if (kind.trim().length() > 0) {
                paymentKinds.add(PaymentKind.valueOf(kind.trim()));
            }
        }
    }

    public ItemKey getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getSearchName() {
        return name;
    }

    public String getFirstName() {
        return "";
    }

    public String getLastName() {
        return "";
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getBankAccount() {
        return "";
    }

    public String getCardNumber() {
        return "";
    }

    public String getAddress() {
        return (street + " " + houseNumber + (apartmentNumber.isEmpty() ? "" : "/" + apartmentNumber) + ", " + postCode + " " + city).trim();
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getApartmentNumber() {
        return apartmentNumber;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCity() {
        return city;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return "";
    }

    public String getEmail() {
        return "";
    }

    public Amount getBalance() {
        return Amounts.ZERO;
    }

    public int getPaymentDays() {
        return paymentDays;
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    public Set<PaymentKind> getTags() {
        return paymentKinds;
    }

    public boolean isActive() {
        return !blocked;
    }

    public boolean isEnabled() {
        return !blocked;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isVip() {
        return false;
    }

    public boolean isEmployee() {
        return false;
    }

    public boolean isSupplier() {
        return false;
    }

    public boolean isForeign() {
        return false;
    }

    public int getAddressCount() {
        return 0;
    }

    public AddressEntry getAddress(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    public int getPlateCount() {
        return 0;
    }

    public String getPlate(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    public Integer getVehicleId(int index) {
        return null;
    }
}
