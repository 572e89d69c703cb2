/*
 * Shows a ChoiceDialog's rows in a single-selection JTable with no header, inside the PanelHost
 * passed to build, and writes the selected row back into the dialog when the choice is accepted.
 * The table model reads each cell from the dialog when it is asked, so it holds no copy of the
 * texts. build must run before close or any key action, since they use the table and window that
 * build sets. The four key shortcuts, OK and Cancel all end in the same close or move methods.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * The window of a {@link ChoiceDialog}'s table: its rows in columns of its widths, the row given
 * selected first. The confirm key or OK takes the selected row as the choice; the cancel key or
 * Cancel closes the window with none; the up and down keys move the selection.
 */
class ChoiceDialogWindow implements ConfigPanel {

    final DocumentEvent host;
    private final ChoiceDialog dialog;
    /**
     * Row selected when the table is built; ignored when it lies outside 0 to rowCount - 1.
     */
    private final int selected;
    private final KeyShortcut cancelKey;
    private final KeyShortcut confirmKey;
    private final KeyShortcut upKey;
    private final KeyShortcut downKey;
    private JTable table;
    private PanelHost window;

    ChoiceDialogWindow(DocumentEvent host, ChoiceDialog dialog, int selected, KeyShortcut cancelKey, KeyShortcut confirmKey,
            KeyShortcut upKey, KeyShortcut downKey) {
        this.host = host;
        this.dialog = dialog;
        this.selected = selected;
        this.cancelKey = cancelKey;
        this.confirmKey = confirmKey;
        this.upKey = upKey;
        this.downKey = downKey;
    }

    @Override
    public void build(PanelHost host) {
        window = host;
        host.setTitle(dialog.getTitle());
        table = new JTable(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return dialog.getRowCount();
            }

            @Override
            public int getColumnCount() {
                return dialog.getColumnCount();
            }

            @Override
            public Object getValueAt(int row, int column) {
                return dialog.getValue(row, column);
            }
        });
        table.setTableHeader(null);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        for (int i = 0; i < dialog.getColumnCount(); i++) {
            // Widths are relative: width 2 gives a preferred 200 pixels against 100 for the
            // default 1, though the table may still resize columns to fit.
            table.getColumnModel().getColumn(i).setPreferredWidth(100 * dialog.getColumnWidth(i));
        }
        // The range check keeps setRowSelectionInterval from being called with a row the table
        // does not have; -1 leaves nothing selected.
        if (selected >= 0 && selected < dialog.getRowCount()) {
            table.setRowSelectionInterval(selected, selected);
        }
        bind(confirmKey, () -> close(true));
        bind(cancelKey, () -> close(false));
        bind(upKey, () -> move(-1));
        bind(downKey, () -> move(1));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(true));
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TMainAppFrame.Anuluj"));
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    private void bind(KeyShortcut key, Runnable action) {
        KeyStroke stroke = KeyStroke.getKeyStroke(key.getKey(), key.getModifiers());
        // WHEN_IN_FOCUSED_WINDOW makes the key work while any component of the window has focus;
        // the stroke itself is the key linking the input map to the action map.
        table.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, stroke);
        table.getActionMap().put(stroke, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                action.run();
            }
        });
    }

    private void move(int step) {
        // Clamps to 0 through rowCount - 1: with no selection (-1) and step 1 it goes to row 0;
        // with 5 rows at row 4, a step down stays at 4; with no rows the result is -1 and nothing
        // is selected.
        int row = Math.min(dialog.getRowCount() - 1, Math.max(0, table.getSelectedRow() + step));
        if (row >= 0) {
            table.setRowSelectionInterval(row, row);
        }
    }

    /** Accepted takes the selected row as the dialog's choice. */
    @Override
    public void close(boolean accepted) {
        if (accepted) {
            // With no row selected this stores -1, so accepting with nothing selected records no
            // choice.
            dialog.setSelectedRow(table.getSelectedRow());
        }
        if (window != null) {
            window.close();
        }
        // Clearing window makes a second close, such as a key after a button, skip closing the
        // host again.
        window = null;
    }

    @Override
    public Component getComponent() {
        return table;
    }

    @Override
    public Component getFocusComponent() {
        return table;
    }
}
