package unnamed;

/**
 * A line of a promotion rule: the product or group that the rule gives its discount on.
 */
public class CartLine {

    String code;

    /** Code of the product or group. */
    public String code() {
        return code;
    }
}
