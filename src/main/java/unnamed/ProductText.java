package unnamed;

/**
 * A product's name or code as text, as the product search reads it.
 */
public class ProductText {

    private final String text;

    public ProductText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
