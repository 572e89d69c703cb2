package unnamed;

import javax.swing.JPanel;

/**
 * A part of a document editor's window, switched between editing and viewing with the editor.
 */
public interface PanelProvider {

    JPanel getPanel();

    default void setEditable(boolean editable) {
        setControlsEnabled(editable);
    }

    /** Same as setEditable, as the document fields' and the buttons' panel states name it. */
    default void setControlsEnabled(boolean enable) {
        setEnabled(enable);
    }

    /** Same as setEditable, as the inventory editor's date and reason panels name it. */
    default void setEnabled(boolean enabled) {
        setEditable(enabled);
    }

    /** Same as setEditable, as the internal issue names it. */
    default void setEditMode(boolean editable) {
        setEditable(editable);
    }

    /** Same as setEditable, the other way round. */
    default void setReadOnly(boolean readOnly) {
        setEditable(!readOnly);
    }
}
