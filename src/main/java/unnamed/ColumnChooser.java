/*
 * Builds a single-selection list of column titles in the constructor, preselects the current
 * column and hands the content panel to the host in buildContent. The accept button, the cancel
 * button and close(boolean) all go through finish. finish stores the chosen column (null for
 * cancel or no selection) and closes the host. getSelected reads that field, so it holds the
 * answer only once the dialog has been closed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Asks for the column that a document form's rows are sorted by: the list of the columns, with
 * the current one selected. Accept takes the selected one, cancel none.
 */
class ColumnChooser extends DialogBase {

    private final DocumentView document;
    private final ColumnType[] columns;
    private final JList<String> list;
    private ColumnType selected;
    private PanelHost host;
    private final JPanel content = new JPanel(new BorderLayout());

    ColumnChooser(DocumentEvent parent, DocumentView document, ColumnType current, ColumnType[] columns) {
        this.document = document;
        this.columns = columns;
        String[] titles = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            titles[i] = getTitle(columns[i]);
        }
        list = new JList<>(titles);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Columns are compared by identity; if current is null or not among columns, nothing is
        // preselected and accepting then yields null.
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] == current) {
                list.setSelectedIndex(i);
            }
        }
        JButton accept = new JButton(Translations.getBundle().getString("TVEInventory.Akceptuj"));
        // An accept click with no row selected yields null, the same as cancel.
        accept.addActionListener(e -> finish(list.getSelectedIndex() < 0 ? null : this.columns[list.getSelectedIndex()]));
        JButton cancel = new JButton(Translations.getBundle().getString("TVEInventory.Anuluj"));
        cancel.addActionListener(e -> finish(null));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(accept);
        buttons.add(cancel);
        content.add(new JScrollPane(list), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
    }

    /** The title of a column as the document forms show it. */
    static String getTitle(ColumnType column) {
        switch (column) {
            case LP:
                return "LP";
            case PRODUCTNAME:
                return Translations.getBundle().getString("TVEZwrotDoDostawcy.Nazwa");
            case BARCODE:
                return Translations.getBundle().getString("TVEZwrotDoDostawcy.Kod");
            case PRODUCTCOUNT:
                return Translations.getBundle().getString("TVEZwrotDoDostawcy.Ilosc");
            // A column with no translated caption shows its enum constant's name.
            default:
                return column.name();
        }
    }

    /** The chosen column, or null when the dialog was cancelled. */
    ColumnType getSelected() {
        return selected;
    }

    private void finish(ColumnType column) {
        selected = column;
        // Before buildContent the host is null, so finish then only records the column.
        if (host != null) {
            host.close();
        }
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(Translations.getBundle().getString("TVEInventory.Sortuj") + " " + document.getNumber());
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(content, BorderLayout.CENTER);
    }

    @Override
    public void close(boolean accepted) {
        // Closing as accepted takes the list's selection exactly as the accept button does; any
        // other close clears the choice.
        finish(accepted && list.getSelectedIndex() >= 0 ? columns[list.getSelectedIndex()] : null);
    }

    @Override
    public Component getFocusComponent() {
        return list;
    }
}
