package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.JTextComponent;

/**
 * The text fields of an editor's header that take typed input, in the order they were registered.
 */
class InputRegistry {

    private final List<JTextComponent> fields = new ArrayList<>();

    void register(JTextComponent field) {
        fields.add(field);
    }
}
