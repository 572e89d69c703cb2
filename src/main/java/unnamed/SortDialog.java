/*
 * Builds a single-selection list of the columns' header names and two buttons once, in the
 * constructor, and hands them to the host in buildContent. Accept, cancel and close all end in
 * finish, which stores the chosen column id, or null, and closes the host if one was set. The sort
 * order only decides the arrow in the title.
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
import javax.swing.SortOrder;

/**
 * Asks for the column that the rows of a document are sorted by: the list of the table's columns,
 * with the column of the last sorting selected. Accept takes the selected one, cancel none.
 */
class SortDialog extends DialogBase {

    private final ColumnDefinition[] columns;
    private final SortOrder order;
    private final JList<String> list;
    private ColumnType selectedColumn;
    private PanelHost host;
    private final JPanel content = new JPanel(new BorderLayout());

    SortDialog(DocumentEvent dialogs, ColumnDefinition[] columns, ColumnType selected, SortOrder order) {
        this.columns = columns;
        this.order = order;
        String[] headers = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            headers[i] = columns[i].getHeaderName();
            // Columns are matched to the preselected one by identity; when none matches,
            // selectedColumn stays null and no row is selected, so accepting without a click
            // yields null.
            if (columns[i].getColumnId() == selected) {
                selectedColumn = selected;
            }
        }
        list = new JList<>(headers);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].getColumnId() == selected) {
                list.setSelectedIndex(i);
            }
        }
        JButton accept = new JButton(Messages2.getBundle().getString("TVEInventory.Akceptuj"));
        // With no row selected the accept button also yields null, the same as cancel.
        accept.addActionListener(e -> finish(list.getSelectedIndex() < 0 ? null : this.columns[list.getSelectedIndex()].getColumnId()));
        JButton cancel = new JButton(Messages2.getBundle().getString("TVEInventory.Anuluj"));
        cancel.addActionListener(e -> finish(null));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(accept);
        buttons.add(cancel);
        content.add(new JScrollPane(list), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
    }

    /** The chosen column, or null when the dialog was cancelled. */
    ColumnType getSelectedColumn() {
        return selectedColumn;
    }

    private void finish(ColumnType column) {
        selectedColumn = column;
        if (host != null) {
            host.close();
        }
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        // DESCENDING adds a down arrow to the title; any other order, including null, adds an up
        // arrow.
        host.setTitle(Messages2.getBundle().getString("TVEInventory.Sortuj") + (order == SortOrder.DESCENDING ? " \u2193" : " \u2191"));
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(content, BorderLayout.CENTER);
    }

    @Override
    public void close(boolean accepted) {
        // Closing as accepted takes the selected row like the accept button; not accepted, or with
        // nothing selected, stores null.
        finish(accepted && list.getSelectedIndex() >= 0 ? columns[list.getSelectedIndex()].getColumnId() : null);
    }

    @Override
    public Component getFocusComponent() {
        return list;
    }
}
