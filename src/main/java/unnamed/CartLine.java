package unnamed;

/**
 * A line of a promotion rule: the product or group that the rule gives its discount on.
 */
public class CartLine {

    String code;
    /** How many units of the line one group of the rule takes. */
    Amount quantity = Amounts.ONE;
    /** The line's discount: a rate, a value off each unit or a price, as the rule reckons it. */
    Amount discountValue = Amounts.ZERO;

    /** Code of the product or group. */
    public String code() {
        return code;
    }

    public String getItemCode() {
        return code();
    }

    /** The article that the line names by its key, when the rule does not go by item codes. */
    public Article getArticle() {
        return new Article(code);
    }

    public Amount getQuantity() {
        return quantity;
    }

    public Amount getDiscountValue() {
        return discountValue;
    }

    /** An article named by a rule's line. */
    public static class Article {

        private final String key;

        Article(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
