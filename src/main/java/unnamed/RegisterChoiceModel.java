package unnamed;

/**
 * The content of a choice window: a titled list to pick from, with an optional text field in
 * place of a choice.
 */
public interface RegisterChoiceModel {

    String getTitle();

    String[] getItems();

    /** The item chosen when the window opens, or null. */
    Integer getDefaultIndex();

    /** Takes the chosen item; false keeps the window open. */
    boolean select(int index);

    /** Takes the typed text, with the item chosen at that time; false keeps the window open. */
    boolean acceptText(String text, int index);

    /** Whether the window offers the text field. */
    boolean allowsTextInput();

    /** The label of the text field. */
    String getTextLabel();

    /** The text the field starts with. */
    String getText();
}
