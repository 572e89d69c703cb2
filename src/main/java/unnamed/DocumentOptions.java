package unnamed;

import pl.com.galnolix.pos72db.DocumentRange;

/**
 * Options of a document list or editor: the range of documents that a list shows and the column
 * layout stored for the view, null while none is stored.
 */
public class DocumentOptions implements DocumentFilter {

    private final DocumentRange range;
    private String[] layoutSettings;

    public DocumentOptions(DocumentRange range) {
        this.range = range;
    }

    /** Options of no particular range. */
    public DocumentOptions() {
        this(null);
    }

    public DocumentRange getRange() {
        return range;
    }

    /** The options pass each document of the list on as it was read. */
    @Override
    public DataRecord apply(DataRecord document) {
        return document;
    }

    public String[] getLayoutSettings() {
        return getOptions();
    }

    /** Same as getLayoutSettings, as the selected document's column source names it. */
    public String[] getOptions() {
        return layoutSettings;
    }

    /** Stores the layout, its entries separated by '|'. */
    public void setOptions(String options) {
        layoutSettings = options == null ? null : options.split("[|]");
    }

    public String[] a() {
        return getLayoutSettings();
    }

    /** Same as getLayoutSettings, as the delivery, order and customer order types name it. */
    public String[] getColumnNames() {
        return getLayoutSettings();
    }

    public void a(String options) {
        setOptions(options);
    }
}
