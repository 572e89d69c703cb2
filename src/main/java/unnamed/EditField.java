package unnamed;

import javax.swing.JComponent;

/**
 * A field of a document window: its component, which takes input only while the field is active.
 */
class EditField {

    private final JComponent component;

    EditField(JComponent component) {
        this.component = component;
    }

    JComponent getComponent() {
        return component;
    }

    void setActive(boolean active) {
        component.setEnabled(active);
    }

    /** Empties a text field. */
    void clear() {
        if (component instanceof javax.swing.text.JTextComponent) {
            ((javax.swing.text.JTextComponent) component).setText("");
        }
    }

    /** The field asks for the next entry: it takes the focus. */
    void requestInput() {
        component.requestFocusInWindow();
    }
}
