package unnamed;

/**
 * The options of a graphic print: the paper size it is laid out for.
 */
public class PrintOptions {

    private final TemplateSize size;

    private PrintOptions(TemplateSize size) {
        this.size = size;
    }

    public static PrintOptions forSize(TemplateSize size) {
        return new PrintOptions(size);
    }

    /** The options of an A4 sheet. */
    public static PrintOptions getDefault() {
        return forSize(TemplateSize.SizeA4);
    }

    public TemplateSize getSize() {
        return size;
    }

    /** The options themselves, as the VAT invoice's window hands them to the print. */
    public PrintOptions getData() {
        return this;
    }
}
