package unnamed;

/**
 * A graphic print template, under the name the VAT invoice's window uses (same as Template).
 */
public class PrintTemplate extends Template {

    public PrintTemplate(String name, PrintOptions options) {
        super(name, options);
    }
}
