package unnamed;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Obsługa dokumentu
 */
public interface DocumentPanel extends DocumentView2 {
    JPanel getPanel();
    void setPanelEnabled( boolean enabled );
    void refresh();

    default void setEditable(boolean enabled) {
        setPanelEnabled(enabled);
    }

    default JPanel getComponent() {
        return getPanel();
    }

    default void load() {
        refresh();
    }

    /** Takes what the panel holds over into its document; a panel that only shows it takes nothing. */
    default void apply() {
    }
    void clear();
    /**
     * Selects the row the panel works on.
     */
    void setRowIndex( int rowIndex );
    Component getEditorComponent();
}
