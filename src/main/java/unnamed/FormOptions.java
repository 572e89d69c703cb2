package unnamed;

/**
 * How a form of the form factory shows its rows: with values, editable, and the label of its
 * comment field, none when null.
 */
public class FormOptions {

    final boolean valued;
    final boolean editable;
    final String commentLabel;

    public FormOptions(boolean valued, boolean editable, String commentLabel) {
        this.valued = valued;
        this.editable = editable;
        this.commentLabel = commentLabel;
    }

    /** Valued, editable rows without a comment field. */
    public static FormOptions defaults() {
        return new FormOptions(true, true, null);
    }
}
