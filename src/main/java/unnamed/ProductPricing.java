package unnamed;

/**
 * A product's pricing marks: its kind (0 for an ordinary product), its tags and whether its price
 * is fixed.
 */
public class ProductPricing {

    private final int kind;
    private final String tags;
    private final boolean fixedPrice;

    public ProductPricing(int kind, String tags, boolean fixedPrice) {
        this.kind = kind;
        this.tags = tags;
        this.fixedPrice = fixedPrice;
    }

    public int getKind() {
        return kind;
    }

    public String getTags() {
        return tags;
    }

    public boolean isFixedPrice() {
        return fixedPrice;
    }
}
