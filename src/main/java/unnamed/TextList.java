package unnamed;

/**
 * A list of texts to choose one from (remarks, forms of payment).
 */
public interface TextList {

    int size();

    String get(int index);

    /** Same as size. */
    default int getCount() {
        return size();
    }

    /** Same as get. */
    default String getItem(int index) {
        return get(index);
    }
}
