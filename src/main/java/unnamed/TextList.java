package unnamed;

/**
 * A list of texts to choose one from (remarks, forms of payment).
 */
public interface TextList {

    int size();

    String get(int index);
}
