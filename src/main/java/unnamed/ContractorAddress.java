package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Set;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A contractor as a VAT invoice names it, as its recipient or its payer: the key (empty while none
 * is chosen), name, tax id, address and phone, and the terms that the contractor buys on (price
 * level, payment days, discount, the payment kinds it pays with, whether it pays for others and
 * who pays for it), read from table Contractor.
 */
public class ContractorAddress implements ClientInfo, Cloneable {

    private ItemKey key = new ItemKey();
    private String name = "";
    private String taxId = "";
    private String street = "";
    private String buildingNumber = "";
    private String apartmentNumber = "";
    private String city = "";
    private String postalCode = "";
    private String postTown = "";
    private String phone = "";
    private int priceLevel = 1;
    private int paymentDays;
    private Amount discount = Amounts.ZERO;
    private boolean payer;
    private ItemKey defaultPayerKey;
    private Set<PaymentKind> paymentKinds = EnumSet.noneOf(PaymentKind.class);
    private TaxStatus vatStatus = TaxStatus.NieZarejestrowany;
    private boolean salesBlocked;

    /**
     * Reads the contractor of the key from table Contractor. The record and the flag tell how the
     * caller found the contractor; the data is read from the database whatever they are.
     */
    public void setContractor(ItemKey key, DataRecord record, boolean cached) throws DataException2 {
        try (PreparedStatement statement = AppContext.getConnection().prepareStatement(
                "SELECT Name, TaxId, PriceLevel, TaxStatus, Street, BuildingNumber, ApartmentNumber, City, PostalCode, PostTown, Phone,"
                        + " PaymentDays, Discount, IsPayer, DefaultPayerId, PaymentKinds, SalesBlocked FROM Contractor WHERE ContractorId = ?")) {
            statement.setInt(1, key.getId());
            try (ResultSet row = statement.executeQuery()) {
                if (!row.next()) {
                    throw new DataException2(Translations.getBundle().getString("TVEInventory.Nie_znaleziono_zadnych_pozycji"));
                }
                this.key = key;
                name = row.getString(1);
                taxId = row.getString(2);
                priceLevel = row.getInt(3);
                vatStatus = TaxStatus.valueOf(row.getString(4));
                street = row.getString(5);
                buildingNumber = row.getString(6);
                apartmentNumber = row.getString(7);
                city = row.getString(8);
                postalCode = row.getString(9);
                postTown = row.getString(10);
                phone = row.getString(11);
                paymentDays = row.getInt(12);
                discount = Amounts.of(row.getBigDecimal(13));
                payer = row.getBoolean(14);
                int defaultPayer = row.getInt(15);
                defaultPayerKey = row.wasNull() ? null : KeyFactory.getInstance().key(defaultPayer);
                salesBlocked = row.getBoolean(17);
                paymentKinds.clear();
                for (String kind : row.getString(16).split(",")) {
                    if (kind.trim().length() > 0) {
                        paymentKinds.add(PaymentKind.valueOf(kind.trim()));
                    }
                }
            }
        } catch (SQLException e) {
            throw new DataException2(e.getLocalizedMessage());
        }
    }

    /** The contractor's key, an empty key while none is chosen. */
    /** The id of the chosen contractor, 0 for none. */
    @Override
    public int getId() {
        return key.isEmpty() ? 0 : key.getId();
    }

    public ItemKey getKey() {
        return key;
    }

    public CustomerKey getItemKey() {
        return new CustomerKey(getKey());
    }

    public boolean isEmpty() {
        return key.isEmpty();
    }

    public boolean isAnonymous() {
        return isEmpty();
    }

    public String getName() {
        return name;
    }

    public String getTaxId() {
        return taxId;
    }

    public String getStreet() {
        return street;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getApartmentNumber() {
        return apartmentNumber;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPostTown() {
        return postTown;
    }

    public String getPhone() {
        return phone;
    }

    /** The price level that the contractor buys at, 1 to 4. */
    public int getPriceLevel() {
        return priceLevel;
    }

    /** The days within which the contractor pays a money transfer. */
    public int getPaymentDays() {
        return paymentDays;
    }

    /** The discount, in percent, that the contractor's rows take. */
    public Amount getDiscount() {
        return discount;
    }

    /** The contractor may pay invoices (for itself or for others). */
    public boolean isPayer() {
        return payer;
    }

    /** The key of the contractor who pays for this one, or null. */
    public ItemKey getDefaultPayerKey() {
        return defaultPayerKey;
    }

    public ItemKey getMasterKey() {
        return getDefaultPayerKey();
    }

    /** The payment kinds that the contractor pays with, first choice first. */
    public Set<PaymentKind> getPaymentKinds() {
        return paymentKinds;
    }

    public TaxStatus getVatStatus() {
        return vatStatus;
    }

    /** A copy of the contractor's data as it is now. */
    public ContractorAddress copy() {
        try {
            ContractorAddress copy = (ContractorAddress) clone();
            copy.paymentKinds = EnumSet.copyOf(paymentKinds);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A contractor of table Contractor takes new documents. */
    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public TaxStatus getTaxStatus() {
        return getVatStatus();
    }

    @Override
    public String getPhoneNumber() {
        return phone;
    }

    /** The street with the building's and the apartment's numbers. */
    @Override
    public String getAddressLine1() {
        return (street + " " + buildingNumber + (apartmentNumber.isEmpty() ? "" : "/" + apartmentNumber)).trim();
    }

    @Override
    public String getAddressLine2() {
        return (postalCode + " " + postTown).trim();
    }

    @Override
    public String getNotes() {
        return null;
    }

    /** Nothing may be sold to the contractor. */
    public boolean isSalesBlocked() {
        return salesBlocked;
    }

    public boolean isTotalSalesBlocked() {
        return isSalesBlocked();
    }

    /** A private person: a contractor without a tax id; null while none is chosen. */
    public Boolean isPrivatePerson() {
        return isEmpty() ? null : taxId.trim().isEmpty();
    }
}
