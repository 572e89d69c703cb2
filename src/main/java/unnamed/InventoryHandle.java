package unnamed;

/**
 * A stock handle held while a product is edited: a loaded set of rows read field by field
 * (ordinal), with its header, footer and field descriptions.
 */
public interface InventoryHandle {

    /** The handle's header, footer and description, and where it hands on loaded rows. */
    interface Header {
    }

    interface Footer {
    }

    interface Meta {
    }

    interface Sink {
    }

    /** What a name is bound to, and the flags of a configured field. */
    interface Binding {
    }

    interface Flags {
    }

    void flush();

    Header getHeader();

    Footer getFooter();

    Meta getMeta();

    /** The number of rows, and the row of a key. */
    int count();

    int indexOf(ItemKey key) throws DataException;

    boolean hasField(int ordinal);

    void reset();

    void setSink(Sink onData);

    void refresh();

    /** The field's value in its forms; edit asks for the form being edited. */
    Amount getObject(int ordinal);

    String getString(int ordinal);

    String getDisplay(int ordinal);

    boolean isNull(int ordinal);

    Amount getValue(int ordinal, boolean edit);

    Amount getRaw(int ordinal, boolean edit);

    Amount getDecimal(int ordinal, boolean edit);

    Amount getDate(int ordinal, boolean edit);

    Amount getTime(int ordinal, boolean edit);

    /** The field's description: unit, suffix, prefix, title, width, format, hint, comment, alias, code, names and type. */
    String getUnit(int ordinal);

    String getSuffix(int ordinal);

    String getPrefix(int ordinal);

    String getTitle(int ordinal);

    void setOptions(Options options);

    Options getOptions();

    /** Limits the rows to those of the ids. */
    void setIds(long[] items);

    ItemKey getField(int ordinal);

    void load(String path);

    int compareText(String text1, String text2, boolean dbMode);

    void bind(String text1, Binding text2, String dbMode);

    void setFlag(String name, boolean flag);

    void commit();

    void configure(boolean isReal, String keyName, Binding binding, String name, Flags flags);

    /** The query the rows are read by. */
    String getSql();

    int getWidth(int ordinal);

    String getFormat(int ordinal);

    String getHint(int ordinal);

    String getComment(int ordinal);

    String getAlias(int ordinal);

    String getCode(int ordinal);

    String getFieldName(int fieldCursor);

    String getKeyName(int fieldCursor);

    String getColumnName(int fieldCursor);

    boolean isReadOnly(int fieldCursor);

    String getFieldType(int fieldCursor);

    String[] getValues(int fieldCursor);
}
