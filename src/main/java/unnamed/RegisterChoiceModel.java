package unnamed;

/**
 * The content of a choice window: a titled list to pick from, with an optional text field in
 * place of a choice.
 * <p>
 * The comment pickers name the same operations otherwise (selectComment, selectIndex, acceptInput,
 * enterText...). Each operation's names call one another in a ring, and a model implements one
 * name of each ring; the window calls the first.
 */
public interface RegisterChoiceModel {

    String getTitle();

    default String getListTitle() {
        return getTitle();
    }

    String[] getItems();

    default String[] getListItems() {
        return getItems();
    }

    default String[] getServiceNames() {
        return getItems();
    }

    default String[] getItemLabels() {
        return getItems();
    }

    default String[] getOptions() {
        return getItems();
    }

    /** The item chosen when the window opens, or null. */
    Integer getDefaultIndex();

    default Integer getDefaultValue() {
        return getDefaultIndex();
    }

    /** Takes the chosen item; false keeps the window open. */
    boolean select(int index);

    default boolean selectComment(int index) {
        return select(index);
    }

    default boolean selectIndex(int index) {
        return select(index);
    }

    default boolean isRowSelectable(int index) {
        return select(index);
    }

    default boolean applyStatusChange(int index) {
        return select(index);
    }

    /** Takes the typed text, with the item chosen at that time; false keeps the window open. */
    boolean acceptInput(String text, int index);

    default boolean acceptText(String text, int index) {
        return acceptInput(text, index);
    }

    default boolean addOrSelectComment(String text, int index) {
        return acceptInput(text, index);
    }

    default boolean enterText(String text, int index) {
        return acceptInput(text, index);
    }

    default boolean isValidInput(String text, int index) {
        return acceptInput(text, index);
    }

    default boolean accepts(String text, int index) {
        return acceptInput(text, index);
    }

    default boolean isValidEntry(String text, int index) {
        return acceptInput(text, index);
    }

    /** Whether the window offers the text field. */
    boolean isAllowed();

    default boolean allowsTextInput() {
        return isAllowed();
    }

    default boolean isSupportedDocument() {
        return isAllowed();
    }

    default boolean isAvailable() {
        return isAllowed();
    }

    default boolean allowsSkip() {
        return isAllowed();
    }

    default boolean isMultiple() {
        return isAllowed();
    }

    default boolean allowsCustomValue() {
        return isAllowed();
    }

    /** The label of the text field. */
    String getHint();

    default String getTextLabel() {
        return getHint();
    }

    default String getUserCommentTitle() {
        return getHint();
    }

    default String getCommentLabel() {
        return getHint();
    }

    default String getLabel() {
        return getHint();
    }

    default String getSubtitle() {
        return getHint();
    }

    /** The text the field starts with. */
    String getText();

    default String getUserComment() {
        return getText();
    }

    default String getError() {
        return getText();
    }

    default String getHelpText() {
        return getText();
    }

    default String getDescription() {
        return getText();
    }

}
