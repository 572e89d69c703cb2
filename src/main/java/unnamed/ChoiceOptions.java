package unnamed;

/**
 * The labels of a choice, by index.
 */
interface ChoiceOptions {

    int getCount();

    String getLabel(int index);
}
