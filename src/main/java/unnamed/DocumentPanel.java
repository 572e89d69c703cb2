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

    default void a(boolean enabled) {
        setPanelEnabled(enabled);
    }

    default JPanel c() {
        return getPanel();
    }

    default void d() {
        refresh();
    }
    void clear();
    /**
     * Selects the row the panel works on.
     */
    void setRowIndex( int rowIndex );
    Component getEditorComponent();
}
