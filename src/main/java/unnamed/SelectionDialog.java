/*
 * Lists an assortment's keys by their labels in a multi-select list and marks those the rule
 * already lists. On OK, accept() rewrites the rule's value list with the marked keys. The chained
 * constructors build the keys array and the JList as arguments, because Java needs the super call
 * first and the super call already needs the scroll pane. The kept keys array maps list indices
 * back to keys.
 */
package unnamed;

import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The choice among the keys of an assortment: each shown by its name, those of its rule marked;
 * OK makes the marked keys the rule's values, its mode stays.
 */
class SelectionDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final AbstractAssortmentMap options;
    private final String[] keys;
    private final JList<String> list;

    SelectionDialog(String title, AbstractAssortmentMap options) {
        this(title, options, options.getKeys());
    }

    private SelectionDialog(String title, AbstractAssortmentMap options, String[] keys) {
        this(title, options, keys, new JList<String>(labels(options, keys)));
    }

    private SelectionDialog(String title, AbstractAssortmentMap options, String[] keys, JList<String> list) {
        super(title, new JScrollPane(list));
        this.options = options;
        this.keys = keys;
        this.list = list;
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        List<String> values = options.getRule().getValues();
        for (int i = 0; i < keys.length; i++) {
            // A rule value that is not among the assortment's keys marks no row, and accept() then
            // drops it, since only marked keys are written back.
            if (values.contains(keys[i])) {
                list.addSelectionInterval(i, i);
            }
        }
    }

    private static String[] labels(AbstractAssortmentMap options, String[] keys) {
        String[] labels = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            labels[i] = options.getLabel(keys[i]);
        }
        return labels;
    }

    @Override
    boolean accept() {
        List<String> values = options.getRule().getValues();
        // Clears and refills the very list that getRule().getValues() returns, so the rule sees
        // the change without any setter. If nothing is marked, the rule is left with no values.
        values.clear();
        for (int index : list.getSelectedIndices()) {
            values.add(keys[index]);
        }
        return true;
    }

    boolean isAccepted() {
        return isConfirmed();
    }
}
