package unnamed;

/**
 * A product found by the product search: its codes, name, group and net and gross prices.
 */
public class ProductRow {

    private String barcode = "";
    private String code = "";
    private String name = "";
    private String group = "";
    private Amount price = Amounts.ZERO;
    private Amount grossPrice = Amounts.ZERO;

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setPrice(Amount price) {
        this.price = price;
    }

    public void setGrossPrice(Amount grossPrice) {
        this.grossPrice = grossPrice;
    }

    /** The product's code. */
    public String getBarcode() {
        return barcode;
    }

    public String getName() {
        return name;
    }
}
