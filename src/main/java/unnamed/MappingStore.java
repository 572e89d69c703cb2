package unnamed;

/**
 * Register of image mappings: for each image key its group, descriptor and mapping, kept as text.
 */
public interface MappingStore {

    /** Reads the register from its text form; null leaves it empty. */
    void load(String text) throws StoreException;

    String getGroup(String key);

    String[] getKeys();

    CalendarDate getDescriptor(String key);

    /** One entry in the text form that load reads. */
    String formatEntry(String group, String key, String desc, String map);

    boolean contains(String key);

    /** The register in the text form that load reads. */
    String serialize();

    void removeEntry(String key, String group);

    void removeGroup(String group);

    void add(String key, String group, String desc, String map) throws StoreException;

    /** The groups in the order they were loaded. */
    String[] getKeyOrder();

    String getMapping(String key);

    boolean containsMapping(String mapping, String group);

    /** The key of the mapping within the group, or null. */
    String findKey(String mapping, String group);
}
