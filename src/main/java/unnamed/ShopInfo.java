package unnamed;

/**
 * Data of the shop that the till belongs to.
 */
public class ShopInfo {

    /** The shop's record, as the back office takes it. */
    private final DataRecord data;

    public ShopInfo(DataRecord data) {
        this.data = data;
    }

    public DataRecord getData() {
        return data;
    }

    private Integer shopNumber = null;
    private boolean changed = false;

    /** The shop's number: the one set, else the record's, else 0. */
    public int getShopNumber() {
        if (shopNumber != null) {
            return shopNumber;
        }
        try {
            Integer number = data.getInteger("ShopNumber");
            return number == null ? 0 : number;
        } catch (DataException2 e) {
            return 0;
        }
    }

    /** The shop's name, empty when the record has none. */
    public String getName() {
        try {
            return data.hasValue("Name") ? data.getString("Name") : "";
        } catch (DataException2 e) {
            return "";
        }
    }

    public void setShopNumber(int shopNumber) {
        this.shopNumber = shopNumber;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public String getSellerName() {
        return getName();
    }

    public String getSellerAddress() {
        try {
            return data.hasValue("Address") ? data.getString("Address") : "";
        } catch (DataException2 e) {
            return "";
        }
    }

    /** The shop's address lines, postal code, city, NIP and BDO number, empty when it has none. */
    public String getAddress() {
        return text("Address");
    }

    public String getAddress2() {
        return text("Address2");
    }

    public String getPostalCode() {
        return text("PostalCode");
    }

    public String getCity() {
        return text("City");
    }

    public String getNip() {
        return text("Nip");
    }

    public String getBdoNumber() {
        return text("BdoNumber");
    }

    private String text(String field) {
        try {
            return data.hasValue(field) ? data.getString(field) : "";
        } catch (DataException2 e) {
            return "";
        }
    }
}
