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

    default String getTitle() {
        return getListTitle();
    }

    default String getListTitle() {
        return getTitle();
    }

    default String[] getItems() {
        return getListItems();
    }

    default String[] getListItems() {
        return getServiceNames();
    }

    /** Same as getItems, as the loyalty service chooser names it. */
    default String[] getServiceNames() {
        return getItemLabels();
    }

    /** Same as getItems, as the order status chooser names it. */
    default String[] getItemLabels() {
        return getOptions();
    }

    /** Same as getItems, as the reclamation status chooser names it. */
    default String[] getOptions() {
        return getItems();
    }

    /** The item chosen when the window opens, or null. */
    default Integer getDefaultIndex() {
        return getDefaultValue();
    }

    default Integer getDefaultValue() {
        return getDefaultIndex();
    }

    /** Takes the chosen item; false keeps the window open. */
    default boolean select(int index) {
        return selectComment(index);
    }

    default boolean selectComment(int index) {
        return selectIndex(index);
    }

    default boolean selectIndex(int index) {
        return isRowSelectable(index);
    }

    /** Same as select, as the order status chooser names it. */
    default boolean isRowSelectable(int index) {
        return applyStatusChange(index);
    }

    /** Same as select, as the reclamation status chooser names it. */
    default boolean applyStatusChange(int index) {
        return select(index);
    }

    /** Takes the typed text, with the item chosen at that time; false keeps the window open. */
    default boolean acceptText(String text, int index) {
        return addOrSelectComment(text, index);
    }

    default boolean addOrSelectComment(String text, int index) {
        return acceptInput(text, index);
    }

    default boolean acceptInput(String text, int index) {
        return enterText(text, index);
    }

    default boolean enterText(String text, int index) {
        return isValidInput(text, index);
    }

    /** Same as acceptText, as the loyalty service chooser names it. */
    default boolean isValidInput(String text, int index) {
        return accepts(text, index);
    }

    /** Same as acceptText, as the order status chooser names it. */
    default boolean accepts(String text, int index) {
        return isValidEntry(text, index);
    }

    /** Same as acceptText, as the reclamation status chooser names it. */
    default boolean isValidEntry(String text, int index) {
        return acceptText(text, index);
    }

    /** Whether the window offers the text field. */
    default boolean allowsTextInput() {
        return isSupportedDocument();
    }

    default boolean isSupportedDocument() {
        return isAvailable();
    }

    default boolean isAvailable() {
        return isAllowed();
    }

    default boolean isAllowed() {
        return allowsSkip();
    }

    /** Same as allowsTextInput, as the loyalty service chooser names it. */
    default boolean allowsSkip() {
        return isMultiple();
    }

    /** Same as allowsTextInput, as the order status chooser names it. */
    default boolean isMultiple() {
        return allowsCustomValue();
    }

    /** Same as allowsTextInput, as the reclamation status chooser names it. */
    default boolean allowsCustomValue() {
        return allowsTextInput();
    }

    /** The label of the text field. */
    default String getTextLabel() {
        return getUserCommentTitle();
    }

    default String getUserCommentTitle() {
        return getCommentLabel();
    }

    default String getCommentLabel() {
        return getLabel();
    }

    default String getLabel() {
        return getHint();
    }

    /** Same as getTextLabel, as the loyalty service and reclamation status choosers name it. */
    default String getHint() {
        return getSubtitle();
    }

    /** Same as getTextLabel, as the order status chooser names it. */
    default String getSubtitle() {
        return getTextLabel();
    }

    /** The text the field starts with. */
    default String getText() {
        return getUserComment();
    }

    default String getUserComment() {
        return getError();
    }

    /** Same as getText, as the loyalty service chooser names it. */
    default String getError() {
        return getHelpText();
    }

    /** Same as getText, as the order status chooser names it. */
    default String getHelpText() {
        return getDescription();
    }

    /** Same as getText, as the register chooser names it. */
    default String getDescription() {
        return getText();
    }
}
