package unnamed;

/**
 * A pattern of a stock movement: its name, the product taken in and the product given out, the
 * quantity and the value at the net retail price.
 */
public class MovePattern {

    /** One side of the movement: the product's id and name. */
    public static class Side {

        private final int productId;
        private final String productName;

        public Side(int productId, String productName) {
            this.productId = productId;
            this.productName = productName;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }
    }

    private final String name;
    private final Side incomeProduct;
    private final Side outcomeProduct;
    private final Amount quantity;
    private final Amount value;

    public MovePattern(String name, Side incomeProduct, Side outcomeProduct, Amount quantity, Amount value) {
        this.name = name;
        this.incomeProduct = incomeProduct;
        this.outcomeProduct = outcomeProduct;
        this.quantity = quantity;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Side getIncomeProduct() {
        return incomeProduct;
    }

    public Side getOutcomeProduct() {
        return outcomeProduct;
    }

    public Amount getQuantity() {
        return quantity;
    }

    public Amount getValue() {
        return value;
    }
}
