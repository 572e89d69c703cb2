package unnamed;

/**
 * A text chosen from a list or typed in: the list, the choice by index, and the text.
 */
public interface TextListModel {

    TextList getItems();

    /** Takes the text at the index; an index outside the list changes nothing. */
    void selectIndex(int index);

    void setText(String text);

    String getText();
}
