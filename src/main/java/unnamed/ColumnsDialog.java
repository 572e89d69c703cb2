/*
 * Builds a column chooser panel meant to sit inside a window. The constructor makes one check box
 * per offered column and fills the sort combo with the columns' names. close reads those boxes
 * back by position, so the offered list must not change while the window is open. The summary box
 * reflects and writes a holder only after setVisibility has been called.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The column window of a record list: each column it may show, ticked when it shows it, the sort
 * column with its direction, and whether the summary row shows. OK puts the ticked columns, in the
 * offered order, in the current layout (a column shown before keeps its caption and width) and the
 * choices in their holders.
 */
class ColumnsDialog extends JPanel {

    final AppContext context;
    final ColumnLayout2 allColumns;
    final ColumnLayout2 currentColumns;
    final ColumnWidths sortColumn;
    final ColumnOrder order;
    private ColumnVisibility visibility;
    /**
     * One box per offered entry, at the same index as that entry in allColumns; close pairs them
     * by that index.
     */
    private final List<JCheckBox> boxes = new ArrayList<JCheckBox>();
    /**
     * Holds column names, not captions, so its selection can be written straight into sortColumn.
     */
    private final JComboBox<String> sortChoice = new JComboBox<String>();
    private final JCheckBox descending = new JCheckBox("Malejąco");
    private final JCheckBox summary = new JCheckBox("Podsumowanie");

    ColumnsDialog(AppContext context, String title, ColumnLayout2 allColumns, ColumnLayout2 currentColumns,
            ColumnWidths sortColumn, ColumnOrder order) {
        super(new BorderLayout(5, 5));
        this.context = context;
        this.allColumns = allColumns;
        this.currentColumns = currentColumns;
        this.sortColumn = sortColumn;
        this.order = order;
        JPanel columns = new JPanel(new GridLayout(0, 1));
        columns.setBorder(javax.swing.BorderFactory.createTitledBorder(title));
        for (ColumnEntry entry : allColumns.getEntries()) {
            // A box starts ticked when the current layout already holds a column of that name.
            JCheckBox box = new JCheckBox(entry.getTitle(), currentColumns.find(entry.getName()) != null);
            boxes.add(box);
            columns.add(box);
            sortChoice.addItem(entry.getName());
        }
        // If the stored name is not among the offered names, the non-editable combo keeps its
        // first item, which became selected when it was added to the empty list.
        sortChoice.setSelectedItem(sortColumn.getValue());
        descending.setSelected(order.isDescending());
        JPanel options = new JPanel(new GridLayout(0, 1));
        options.add(new JLabel("Sortuj według"));
        options.add(sortChoice);
        options.add(descending);
        options.add(summary);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(true));
        JButton cancel = new JButton("Anuluj");
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        add(columns, BorderLayout.CENTER);
        add(options, BorderLayout.EAST);
        add(buttons, BorderLayout.SOUTH);
    }

    /** The holder of the summary row's visibility, shown ticked as it stands. */
    void setVisibility(ColumnVisibility visibility) {
        this.visibility = visibility;
        summary.setSelected(visibility.getValue());
    }

    void close(boolean accepted) {
        if (accepted) {
            List<ColumnEntry> chosen = new ArrayList<ColumnEntry>();
            for (int i = 0; i < boxes.size(); ++i) {
                if (!boxes.get(i).isSelected()) {
                    continue;
                }
                // Example: offered A, B, C, current layout C', A', boxes A and C ticked gives A',
                // C', which is the offered order with the earlier entries kept.
                ColumnEntry entry = allColumns.getEntries().get(i);
                ColumnEntry shown = currentColumns.find(entry.getName());
                chosen.add(shown != null ? shown : entry);
            }
            // The list is refilled only after the loop, because the loop looks up earlier entries
            // in it; clearing first would make every find return null.
            currentColumns.getEntries().clear();
            currentColumns.getEntries().addAll(chosen);
            // Null only when no columns were offered; the sort column then stays as it was.
            if (sortChoice.getSelectedItem() != null) {
                sortColumn.setValue((String) sortChoice.getSelectedItem());
            }
            order.setDescending(descending.isSelected());
            // Skipped when setVisibility was never called.
            if (visibility != null) {
                visibility.setValue(summary.isSelected());
            }
        }
        // Runs on cancel too; a panel placed in no window is left as is.
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }
}
