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

    /**
     * As a list's document filter (the reclamations' list), the options pass each document on with
     * its status as the lists name a reclamation's statuses (StatusCodeEnricher).
     */
    @Override
    public DataRecord apply(DataRecord document) {
        return new StatusCodeEnricher().apply(document);
    }

    public String[] getLayoutSettings() {
        return getOptions();
    }

    public String[] getOptions() {
        return layoutSettings;
    }

    public String[] getColumnNames() {
        return getOptions();
    }

    /** Stores the layout, its entries separated by '|'. */
    public void setOptions(String options) {
        layoutSettings = options == null ? null : options.split("[|]");
    }
}
