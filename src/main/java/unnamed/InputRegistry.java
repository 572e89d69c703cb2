package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * The fields and buttons of an editor's header that take input, in the order they were registered.
 */
class InputRegistry {

    private final List<JComponent> fields = new ArrayList<>();

    void register(JComponent field) {
        fields.add(field);
    }

    void addField(JComponent field) {
        register(field);
    }

    void add(JComponent field) {
        register(field);
    }

    void attach(JComponent field) {
        register(field);
    }

    /** Moves the focus from the field that has it to the next one, the last field to the first. */
    void focusNext() {
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).isFocusOwner()) {
                fields.get((i + 1) % fields.size()).requestFocusInWindow();
                return;
            }
        }
    }

    void submit() {
        focusNext();
    }
}
