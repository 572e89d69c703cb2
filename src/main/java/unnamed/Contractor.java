package unnamed;

/**
 * The contractor of a stock document (the supplier of a delivery, the recipient of an issue), a
 * row of table Contractor: its code, name, short name, tax number (NIP) and note.
 */
public class Contractor implements ClientInfo {

    private int id;
    private String code;
    private String name;
    private String taxId;
    private String comment;
    private int priceLevel = 1;
    private boolean salesBlocked;
    private TaxStatus taxStatus = TaxStatus.NieZarejestrowany;
    private boolean orderRecipient;

    public Contractor(int id, String code, String name, String taxId, String comment) {
        this.id = id;
        this.code = code == null ? "" : code;
        this.name = name == null ? "" : name;
        this.taxId = taxId == null ? "" : taxId;
        this.comment = comment == null ? "" : comment;
    }

    /** No contractor chosen yet. */
    public Contractor() {
        this(0, "", "", "", "");
    }

    /** Takes over the data of the contractor chosen in its place. */
    public void set(Contractor chosen) {
        id = chosen.id;
        code = chosen.code;
        name = chosen.name;
        taxId = chosen.taxId;
        comment = chosen.comment;
        setTerms(chosen.priceLevel, chosen.salesBlocked, chosen.taxStatus);
        orderRecipient = chosen.orderRecipient;
    }

    /** The recipient is supplied on its orders (column OrderRecipient). */
    public boolean isOrderRecipient() {
        return orderRecipient;
    }

    public void setOrderRecipient(boolean orderRecipient) {
        this.orderRecipient = orderRecipient;
    }

    /** The terms of sale: the price level (1 to 4), the block of all sales, the VAT status. */
    public void setTerms(int priceLevel, boolean salesBlocked, TaxStatus taxStatus) {
        this.priceLevel = priceLevel;
        this.salesBlocked = salesBlocked;
        this.taxStatus = taxStatus;
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    /** Nothing may be sold or issued to the contractor. */
    public boolean isSalesBlocked() {
        return salesBlocked;
    }

    public TaxStatus getTaxStatus() {
        return taxStatus;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return getName();
    }

    /** The short name is the contractor's code. */
    public String getShortName() {
        return code;
    }

    public String getNip() {
        return taxId;
    }

    public String getPartnerName() {
        return getName();
    }

    public String getPartnerShortName() {
        return getShortName();
    }


    public String getPartnerTaxId() {
        return getNip();
    }

    public String getNameAndAddress() {
        return getName();
    }

    public String getTaxId() {
        return getNip();
    }

    /** The note kept with the contractor. */
    public String getComment() {
        return comment;
    }

    public String getCode() {
        return code;
    }

    /** Table Contractor keeps no contractor only for old documents. */
    @Override
    public boolean isInactive() {
        return false;
    }

    /** Table Contractor keeps no phone number or address: the receipt's customer prints none. */
    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public String getAddressLine1() {
        return null;
    }

    @Override
    public String getAddressLine2() {
        return null;
    }

    @Override
    public String getNotes() {
        return comment;
    }
}
