package unnamed;

/**
 * A list of texts to choose one from (remarks, forms of payment).
 */
public interface TextList {

    int size();

    default int getCount() {
        return size();
    }

    String get(int index);

    default String getItem(int index) {
        return get(index);
    }

}
