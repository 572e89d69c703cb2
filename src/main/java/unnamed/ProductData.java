package unnamed;

/**
 * A product's data as the product editors read it; its members come with the product master data part.
 */
public class ProductData {

    private String code = "";
    private Amount salePrice = Amounts.ZERO;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The price the product is sold at. */
    public Amount getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Amount salePrice) {
        this.salePrice = salePrice;
    }
}
