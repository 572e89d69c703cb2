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
        setButtonsEnabled(enabled);
    }

    /** Same as setEditable, as the stock editors' add and remove controls name it. */
    default void setButtonsEnabled(boolean enable) {
        onShown(enable);
    }

    /** Same as setEditable, as the waste editor's form names it. */
    default void onShown(boolean editable) {
        setActive(editable);
    }

    /** Same as setEditable, as the reclamation's panel names it. */
    default void setActive(boolean active) {
        lockFields(!active);
    }

    /** Same as setEditable, the other way round, as the acceptation form's dates name it. */
    default void lockFields(boolean locked) {
        setEditable(!locked);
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
