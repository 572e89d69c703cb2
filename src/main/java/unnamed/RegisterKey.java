package unnamed;

/**
 * The values that the data exchange keeps in its register ({@link RegisterList}), by the names
 * under which they are stored.
 */
public enum RegisterKey {

    /** The time of the last import of documents from PC-Market, "yyyy-MM-dd HH:mm:ss.SSS". */
    LAST_IMPORT_TIME("CzasOstatniegoImportuDanych");

    private final String name;

    RegisterKey(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
