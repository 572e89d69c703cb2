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
    void clear();
    /**
     * Selects the row the panel works on.
     */
    void setRowIndex( int rowIndex );
    Component getEditorComponent();
}
