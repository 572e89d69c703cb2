/*
 * Holds the texts in its own ArrayList, so later changes to the array passed in do not reach the
 * list; a null array gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The texts of a list, in their order.
 */
public class TextListImpl implements TextList {

    private final List<String> texts;

    public TextListImpl() {
        texts = new ArrayList<>();
    }

    public TextListImpl(String[] texts) {
        this.texts = texts == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(texts));
    }

    @Override
    public int size() {
        return texts.size();
    }

    @Override
    public String get(int index) {
        return texts.get(index);
    }
}
