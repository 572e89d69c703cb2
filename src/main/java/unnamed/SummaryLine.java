package unnamed;

/**
 * A line of a receipt's summary, shown by the sale window under the receipt's value.
 */
public class SummaryLine {

    private final String text;

    public SummaryLine(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
