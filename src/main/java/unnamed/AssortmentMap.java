package unnamed;

/** The assortments by code, with their names. */
interface AssortmentMap {

    String[] keys();

    default String[] getAllKeys() {
        return keys();
    }

    /** The name of the code, or null. */
    String nameForCode(String key);

    default String getLabel(String key, int column) {
        return nameForCode(key);
    }

    /** The codes chosen among the map's: all, all but the ones listed, only them, or none. */
    AssortmentFilter getSelection();

    void setSelection(AssortmentFilter selection);
}
