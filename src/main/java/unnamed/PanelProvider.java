package unnamed;

import javax.swing.JPanel;

/**
 * A part of a document editor's window, switched between editing and viewing with the editor.
 */
public interface PanelProvider {

    JPanel getPanel();

    void setEditable(boolean editable);

    /** Same as setEditable, the other way round. */
    default void setReadOnly(boolean readOnly) {
        setEditable(!readOnly);
    }
}
