package unnamed;

/** The assortments by code, with their names. */
interface AssortmentMap {

    String[] keys();

    /** The name of the code, or null. */
    String nameForCode(String key);
}
