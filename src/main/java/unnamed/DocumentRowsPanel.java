package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The rows panel of a document kind: a table in the columns of the kind's layout, without the
 * value and price columns when the kind is not valued, and the comment field when the kind asks
 * for one. It prints nothing of its own.
 */
class DocumentRowsPanel implements DocumentPanel {

    private final JPanel panel = new JPanel(new BorderLayout());
    private final JTable table;
    private final JTextField comment;
    private final String title;
    /** The kind's layout, and the columns of it that the panel shows; an editor shows its rows in them. */
    final ColumnLayout layout;
    final ColumnType[] columns;

    DocumentRowsPanel(ColumnLayout layout, boolean valued, boolean editable, String commentLabel) {
        this.layout = layout;
        List<ColumnType> shown = new ArrayList<>();
        for (ColumnType column : layout.getColumns()) {
            if (valued || layout.getColumnType(column) != 2) {
                shown.add(column);
            }
        }
        columns = shown.toArray(new ColumnType[0]);
        table = new JTable(new DefaultTableModel(shown.toArray(), 0));
        for (int i = 0; i < shown.size(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(layout.getColumnWidth(shown.get(i), 100));
        }
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        title = layout.getRecipientLabel();
        if (commentLabel != null) {
            comment = new JTextField(40);
            JPanel row = new JPanel();
            row.add(new JLabel(commentLabel));
            row.add(comment);
            panel.add(row, BorderLayout.SOUTH);
        } else {
            comment = null;
        }
        setPanelEnabled(editable);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ActionHandler3 getPrintFormat() {
        return null;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    @Override
    public void setPanelEnabled(boolean enabled) {
        table.setEnabled(enabled);
        if (comment != null) {
            comment.setEditable(enabled);
        }
    }

    @Override
    public void refresh() {
        panel.repaint();
    }

    @Override
    public void clear() {
        table.clearSelection();
        if (comment != null) {
            comment.setText("");
        }
    }

    @Override
    public void setRowIndex(int rowIndex) {
        if (rowIndex >= 0 && rowIndex < table.getRowCount()) {
            table.setRowSelectionInterval(rowIndex, rowIndex);
        } else {
            table.clearSelection();
        }
    }

    @Override
    public Component getEditorComponent() {
        return comment != null ? comment : table;
    }
}
