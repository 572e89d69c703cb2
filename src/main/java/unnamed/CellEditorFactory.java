package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/** The editor of the editable cells of the record lists, a text field; one serves them all. */
public class CellEditorFactory extends DefaultCellEditor {

    private static CellEditorFactory instance;

    private CellEditorFactory() {
        super(new JTextField());
    }

    public static synchronized CellEditorFactory getInstance() {
        if (instance == null) {
            instance = new CellEditorFactory();
        }
        return instance;
    }
}
