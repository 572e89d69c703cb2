package unnamed;

import javax.swing.JPanel;

/**
 * A part of a document editor's window, switched between editing and viewing with the editor.
 */
public interface PanelProvider {

    JPanel getPanel();

    /** Switches the part between editing (true) and viewing. */
    void setEditable(boolean editable);

    default void setActive(boolean active) {
        setEditable(active);
    }

    default void setControlsEnabled(boolean enable) {
        setEditable(enable);
    }

    default void setEnabled(boolean enabled) {
        setEditable(enabled);
    }

    default void setButtonsEnabled(boolean enable) {
        setEditable(enable);
    }

    default void onShown(boolean editable) {
        setEditable(editable);
    }

    default void setEditMode(boolean editable) {
        setEditable(editable);
    }

    default void lockFields(boolean locked) {
        setEditable(!locked);
    }

    default void setReadOnly(boolean readOnly) {
        setEditable(!readOnly);
    }
}
