package unnamed;

/**
 * A formula (recipe) document (type 10) as its print view shows it: a document whose rows may
 * come from the delivery that it was made for.
 */
public class FormulaView extends DocumentView {

    public FormulaView(int typeCode, DocumentKind kind) {
        super(typeCode, kind);
    }
}
