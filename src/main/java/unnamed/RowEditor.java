package unnamed;

/**
 * Funkcje okna edycji wierszy
 */
public interface RowEditor {
    /**
     * Selects which row the editor works on.
     */
    void setRowIndex(int rowIndex);
    String getTitle();
    String getSubtitle();
    /**
     * Panel that shows the editor.
     */
    EditorPanel getRowEditor();
}
