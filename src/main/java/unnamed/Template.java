package unnamed;

/**
 * A graphic print template: its name (InvoiceVat, InvoiceVat80, InvoiceVat57) and the options of
 * the paper that it is laid out for.
 */
public class Template {

    private final String name;
    private final PrintOptions options;

    public Template(String name, PrintOptions options) {
        this.name = name;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public PrintOptions getOptions() {
        return options;
    }
}
