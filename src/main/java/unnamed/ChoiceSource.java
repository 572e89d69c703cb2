package unnamed;

/**
 * A choice of one value out of a list, as an editor's combo box shows it: the list's labels and
 * the index of the value that the edited object holds.
 */
interface ChoiceSource {

    ChoiceOptions createOptions();

    int getSelectedIndex();

    void setSelectedIndex(int index);
}
