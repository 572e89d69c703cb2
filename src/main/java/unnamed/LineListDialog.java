/*
 * A dialog that shows a line list in a table, built in buildContent, with a fixed panel size taken
 * from the constructor. The table model reads the list on every call rather than copying it, so
 * the rows follow the list's current size and contents. The OK button and close both close the
 * host, once the host exists.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The lines of an import with whether each was added to the document, in the list's order, and an
 * OK button that closes it.
 */
class LineListDialog extends DialogBase {

    private final LineList lines;
    private final String[] columnNames;
    private final Dimension size;
    private final String title;
    private PanelHost host;

    LineListDialog(DeliveryVisualEditor owner, LineList lines, DocumentEvent dialogs, String[] columnNames, double width, double height,
            String title) {
        this.lines = lines;
        this.columnNames = columnNames;
        // The width and height are cut to whole pixels; for example, 420.7 by 300.2 gives 420 by
        // 300.
        this.size = new Dimension((int) width, (int) height);
        this.title = title;
    }

    @Override
    public void buildContent(PanelHost panelHost) {
        host = panelHost;
        host.setTitle(title);
        JTable table = new JTable(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return lines.size();
            }

            @Override
            public int getColumnCount() {
                return columnNames.length;
            }

            @Override
            public String getColumnName(int column) {
                return columnNames[column];
            }

            @Override
            public Object getValueAt(int row, int column) {
                // Column 0 shows the line's text, column 1 its value, and every higher index shows
                // its status label. More than three column names would therefore repeat the
                // status.
                switch (column) {
                    case 0:
                        return lines.getText(row);
                    case 1:
                        return lines.getValue(row);
                    default:
                        return lines.getStatusLabel(row);
                }
            }
        });
        JButton ok = new JButton("OK");
        // OK passes true, but close does the same thing for either value.
        ok.addActionListener(e -> close(true));
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        host.getContentPane().add(ok, BorderLayout.SOUTH);
    }

    @Override
    public void close(boolean accepted) {
        // The host is null until buildContent has run, so a close before that does nothing.
        if (host != null) {
            host.close();
        }
    }

    @Override
    public Dimension getPanelSize() {
        return size;
    }
}
