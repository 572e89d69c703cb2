package unnamed;

/**
 * Receives what KeyValueParser reads: section headers, and entries of key/value pairs, each
 * entry started by clear and ended by finish.
 */
interface KeyValueHandler {

    void startSection(String name);

    void clear();

    void accept(String key, String value);

    void finish();
}
