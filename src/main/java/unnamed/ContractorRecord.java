/*
 * Wraps one row of the contractor table as an office record. The constructor copies every column
 * into final fields and splits the comma-separated payment kinds and plates columns into a set and
 * an array, so the getters only read stored values. The one possible address entry is a nested
 * card, built on each request from the card number, the blocked flag and the discount.
 * getAddressCount and getAddress(int) follow the same rule: an empty card number means zero
 * entries, and index 0 is then refused.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

/**
 * A contractor of table Contractor as an {@link OfficeRecord}: the columns the table has; its card
 * (column CardNumber) is its one card, of its discount, active while its sales are not blocked.
 * Its cars' plates are those of table ContractorPlate; what the tables do not keep (bank account,
 * the cars' own records) reads as empty.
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
    private final String fax;
    private final String email;
    private final String cardNumber;
    private final Amount balance;
    /**
     * Only whole percents are kept, because intValue truncates the decimal column: 12.5 becomes
     * 12.
     */
    private final int discount;
    private final boolean vip;
    private final boolean employee;
    private final boolean supplier;
    private final boolean foreign;
    private final int paymentDays;
    private final int priceLevel;
    private final boolean blocked;
    /**
     * Filled once by the constructor. getTags hands out this same set, so a caller's changes show
     * in the record.
     */
    private final Set<PaymentKind> paymentKinds = EnumSet.noneOf(PaymentKind.class);
    /** The licence plates of the contractor's cars (table ContractorPlate). */
    private final String[] plates;

    /**
     * Reads every column by its label, so the row must carry these labels, as the contractor
     * store's query gives them with c.* plus Plates.
     */
    ContractorRecord(DataRecord row) throws DataException2 {
        this.id = KeyFactory.getInstance().key(row.getInteger("ContractorId"));
        code = row.getString("Code");
        name = row.getString("Name");
        taxNumber = row.getString("TaxId");
        street = row.getString("Street");
        houseNumber = row.getString("BuildingNumber");
        apartmentNumber = row.getString("ApartmentNumber");
        postCode = row.getString("PostalCode");
        city = row.getString("City");
        phone = row.getString("Phone");
        fax = row.getString("Fax");
        email = row.getString("Email");
        cardNumber = row.getString("CardNumber");
        balance = Amounts.fromNumber(row.getDecimal("Balance"));
        discount = row.getDecimal("Discount").intValue();
        vip = row.getBoolean("IsVip");
        employee = row.getBoolean("IsEmployee");
        supplier = row.getBoolean("IsSupplier");
        foreign = row.getBoolean("IsForeign");
        paymentDays = row.getInteger("PaymentDays");
        priceLevel = row.getInteger("PriceLevel");
        blocked = row.getBoolean("SalesBlocked");
        // An empty column splits to one empty string, which the length check skips. Pieces are
        // trimmed, so spaces after commas are allowed. A name that is not a PaymentKind constant
        // makes valueOf throw IllegalArgumentException, and the whole record fails.
        for (String kind : row.getString("PaymentKinds").split(",")) {
            if (kind.trim().length() > 0) {
                paymentKinds.add(PaymentKind.valueOf(kind.trim()));
            }
        }
        // Without a Plates value the record has no plates. The pieces are kept untrimmed, in the
        // column's order.
        plates = row.hasValue("Plates") ? row.getString("Plates").split(",") : new String[0];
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
        return cardNumber;
    }

    public String getAddress() {
        // Street Main, house 5, apartment 2, post code 00-950, city Town gives "Main 5/2, 00-950
        // Town". With an empty apartment the slash part is dropped, giving "Main 5, 00-950 Town".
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
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public Amount getBalance() {
        return balance;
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

    /**
     * Active and enabled both mean the contractor's sales are not blocked.
     */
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
        return vip;
    }

    public boolean isEmployee() {
        return employee;
    }

    public boolean isSupplier() {
        return supplier;
    }

    public boolean isForeign() {
        return foreign;
    }

    /**
     * There is exactly one entry, the card, when there is a card number.
     */
    public int getAddressCount() {
        return cardNumber.isEmpty() ? 0 : 1;
    }

    public AddressEntry getAddress(int index) {
        // Any index but 0 throws, and so does index 0 when there is no card. Each call builds a
        // new Card that carries !blocked as its active flag.
        if (index != 0 || cardNumber.isEmpty()) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return new Card(cardNumber, !blocked, id, discount);
    }

    public int getPlateCount() {
        return plates.length;
    }

    public String getPlate(int index) throws DataAccessException {
        // Checking the range here makes a bad index surface as DataAccessException, with the index
        // in its message.
        if (index < 0 || index >= plates.length) {
            throw new DataAccessException("Brak numeru rejestracyjnego: " + index);
        }
        return plates[index];
    }

    /**
     * No car records are kept, so every index gives null.
     */
    public Integer getVehicleId(int index) {
        return null;
    }

    /** The contractor's card: no dates of its own, so it is valid as long as it is active. */
    private static final class Card implements AddressEntry {

        private final String code;
        private final boolean active;
        private final ItemKey clientId;
        private final int discount;

        Card(String code, boolean active, ItemKey clientId, int discount) {
            this.code = code;
            this.active = active;
            this.clientId = clientId;
            this.discount = discount;
        }

        public ItemKeyEntry getId() {
            // The card's id is an entry whose key is the contractor's own key.
            return () -> clientId;
        }

        public String getCode() {
            return code;
        }

        public CalendarDate getActiveFrom() {
            return null;
        }

        public CalendarDate getActiveUntil() {
            return null;
        }

        public CalendarDate getExpiry() {
            return null;
        }

        public boolean isActive() {
            return active;
        }

        public ItemKey getClientId() {
            return clientId;
        }

        public int getDiscount() {
            return discount;
        }

        public AddressEntry copy(boolean deep) {
            // The deep flag is ignored: both ways give a new Card with the same four values,
            // sharing the same client key.
            return new Card(code, active, clientId, discount);
        }
    }
}
