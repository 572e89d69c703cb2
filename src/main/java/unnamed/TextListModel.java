package unnamed;

/**
 * A text chosen from a list or typed in: the list, the choice by index, and the text.
 */
public interface TextListModel {

    default TextList getItems() {
        return getList();
    }

    /** Same as getItems, as the receipt's text list names it. */
    default TextList getList() {
        return getItems();
    }

    /** Takes the text at the index; an index outside the list changes nothing. */
    default void selectIndex(int index) {
        setTextAt(index);
    }

    /** Same as selectIndex, as the receipt's text list names it. */
    default void setTextAt(int index) {
        selectIndex(index);
    }

    void setText(String text);

    String getText();

    /** Same as getText, as the waste editor names it. */
    default String b() {
        return getText();
    }

    /** Same as selectIndex, setText and getText, as the VAT invoice names them. */
    default void select(int index) {
        selectIndex(index);
    }

    default void selectText(String text) {
        setText(text);
    }

    default String getSelectedText() {
        return getText();
    }

    /** Same as getText, as the internal issue names it. */
    default String getValue() {
        return getText();
    }
}
