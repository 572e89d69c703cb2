package unnamed;

/**
 * A text chosen from a list or typed in: the list, the choice by index, and the text.
 */
public interface TextListModel {

    TextList getItems();

    default TextList getList() {
        return getItems();
    }

    /** Takes the text at the index; an index outside the list changes nothing. */
    void selectIndex(int index);

    default void setTextAt(int index) {
        selectIndex(index);
    }

    void setText(String text);

    String getText();

    default void select(int index) {
        selectIndex(index);
    }

    default void selectText(String text) {
        setText(text);
    }

    default String getSelectedText() {
        return getText();
    }

    default String getValue() {
        return getText();
    }
}
