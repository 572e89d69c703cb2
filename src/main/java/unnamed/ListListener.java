package unnamed;

/**
 * The search of a document list: a text looked for in the values of the given columns. A list
 * that it is set on shows only the documents where one of the columns holds the text; an empty
 * text shows them all.
 */
public class ListListener {

    private final String text;
    private final String[] columns;

    public ListListener(String text, String[] columns) {
        this.text = text == null ? "" : text;
        this.columns = columns == null ? new String[0] : columns;
    }

    public String getText() {
        return text;
    }

    public String[] getColumns() {
        return columns;
    }

    /**
     * Whether the record is one that the search finds; the text is looked for whatever its case,
     * and a value that cannot be read is not found.
     */
    public boolean matches(DataRecord record) {
        if (text.isEmpty()) {
            return true;
        }
        for (String column : columns) {
            try {
                if (record.containsField(column) && String.valueOf(record.getField(column)).toLowerCase().contains(text.toLowerCase())) {
                    return true;
                }
            } catch (DataException2 e) {
                // a value that cannot be read holds no text
            }
        }
        return false;
    }
}
