package unnamed;

/**
 * Makes the rows panels of the documents whose columns are a named form rather than a column
 * layout of their own: "FOdb", the receipt of goods, lists each product with its unit, quantity
 * and values.
 */
public class FormFactory {

    private static final FormFactory INSTANCE = new FormFactory();

    public static FormFactory getInstance() {
        return INSTANCE;
    }

    /** The rows panel of the named form; a name of no form is refused. */
    public DocumentPanel createPanel(String name, FormOptions options) {
        if (!"FOdb".equals(name)) {
            throw new IllegalArgumentException(name);
        }
        ColumnLayout layout = new ColumnLayout() {
            @Override
            public ColumnType[] getColumns() {
                return new ColumnType[] { ColumnType.LP, ColumnType.PRODUCTNAME, ColumnType.UNITNAME, ColumnType.PRODUCTCOUNT,
                        ColumnType.PRICENETTO, ColumnType.NETTOVALUE, ColumnType.BRUTTOVALUE };
            }
        };
        return new DocumentRowsPanel(layout, options.valued, options.editable, options.commentLabel);
    }
}
