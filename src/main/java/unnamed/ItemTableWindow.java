package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The window that shows the rows of an ItemTableConfig: its description, the table and the
 * select and cancel buttons. Select hands the chosen row to the config.
 */
class ItemTableWindow extends DialogBase {

    final ItemTableConfig config;
    final int visibleRows;
    private PanelHost host;
    private JTable table;
    private Dimension dialogSize;
    private JButton select;
    private boolean addEnabled = true;

    ItemTableWindow(ItemTableConfig config, int visibleRows) {
        this.config = config;
        this.visibleRows = visibleRows;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(config.getTableDescription());
        table = new JTable(new AbstractTableModel() {
            private static final long serialVersionUID = 1L;

            @Override
            public int getRowCount() {
                return config.getRowCount();
            }

            @Override
            public int getColumnCount() {
                return config.getColumnCount();
            }

            @Override
            public String getColumnName(int column) {
                return config.getColumnTitles()[column];
            }

            @Override
            public Object getValueAt(int row, int column) {
                return config.getValueAt(row, column);
            }
        });
        // getWidths, as ItemTableModel names its widths: its getColumnWidths are its alignments.
        for (int i = 0; i < config.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(config.getWidths()[i]);
        }
        table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredSize().width, visibleRows * table.getRowHeight()));
        select = new JButton(config.getSelectButtonText());
        select.setEnabled(addEnabled);
        select.addActionListener(e -> {
            if (table.getSelectedRow() >= 0) {
                config.setSelectedRow(table.getSelectedRow());
                close(true);
            }
        });
        JButton cancel = new JButton(Translations.getBundle().getString("TVEExternalDelivery.Anuluj"));
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(select);
        buttons.add(cancel);
        host.getContentPane().add(new JLabel(config.getTableDescription()), BorderLayout.NORTH);
        host.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** Whether the select button takes the picked row; while off, the window only cancels. */
    void setAddEnabled(boolean enabled) {
        addEnabled = enabled;
        if (select != null) {
            select.setEnabled(enabled);
        }
    }

    /** The widths of the table's columns as the user left them. */
    int[] getColumnWidths() {
        int[] widths = config.getWidths().clone();
        for (int i = 0; table != null && i < widths.length && i < table.getColumnCount(); i++) {
            widths[i] = table.getColumnModel().getColumn(i).getWidth();
        }
        return widths;
    }

    /** The size of the window when it closed, or null while it was not shown. */

    Dimension getDialogSize() {
        return dialogSize;
    }

    Dimension getTableSize() {
        return getDialogSize();
    }

    @Override
    public void close(boolean accepted) {
        if (table != null) {
            dialogSize = SwingUtilities.getWindowAncestor(table) == null ? null : SwingUtilities.getWindowAncestor(table).getSize();
        }
        if (host != null) {
            host.close();
        }
    }
}
