/*
 * Shows a filter's values for a record list, marked from the current AssortmentFilter, and turns
 * the user's choice back into a filter with the most compact mode. It reads the map from
 * panel.listSpec and stores the new selection there. It then relabels the button found under the
 * shortcut's code, if there is one, and reloads the table model.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * A selection filter of a record list: the filter's values are marked in a list; all, none, all but
 * some or only some of them become its selection, the button shows it and the list reads its
 * records anew.
 */
class SelectionFilterAction implements ActionListener {

    final RecordListPanel panel;
    final ReportNode node;
    final KeyShortcut key;

    SelectionFilterAction(RecordListPanel panel, ReportNode node, KeyShortcut key) {
        this.panel = panel;
        this.node = node;
        this.key = key;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AssortmentMap map = panel.listSpec.getAssortment(node);
        String[] keys = map.keys();
        String[] labels = new String[keys.length];
        AssortmentFilter current = map.getSelection();
        List<Integer> marked = new ArrayList<Integer>();
        for (int i = 0; i < keys.length; ++i) {
            labels[i] = map.getLabel(keys[i], 0);
            boolean listed = current.getCodes().contains(keys[i]);
            // A key is marked when the mode is ALL, or ALMOST_ALL and the key is not listed (codes
            // are the ones left out), or ALMOST_NONE and the key is listed (codes are the ones
            // kept). NONE, and any other mode, marks nothing. && binds tighter than ||, so each
            // mode test pairs with its own listed check.
            if (current.getMode() == FilterMode.ALL || current.getMode() == FilterMode.ALMOST_ALL && !listed
                    || current.getMode() == FilterMode.ALMOST_NONE && listed) {
                marked.add(i);
            }
        }
        JList<String> list = new JList<String>(labels);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        int[] indices = new int[marked.size()];
        for (int i = 0; i < indices.length; ++i) {
            indices[i] = marked.get(i);
        }
        list.setSelectedIndices(indices);
        if (JOptionPane.showConfirmDialog(panel.getComponent(), new JScrollPane(list), node.getName(),
                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return;
        }
        int[] chosen = list.getSelectedIndices();
        Set<String> codes = new LinkedHashSet<String>();
        FilterMode mode;
        // Example with 5 keys: 5 chosen gives ALL, 0 gives NONE, 3 chosen (6 > 5) gives ALMOST_ALL
        // listing the 2 left out, and 2 chosen (4 ≤ 5) gives ALMOST_NONE listing those 2. So the
        // code set never holds more than half the keys. With no keys at all, the first test
        // already yields ALL.
        if (chosen.length == keys.length) {
            mode = FilterMode.ALL;
        } else if (chosen.length == 0) {
            mode = FilterMode.NONE;
        } else if (chosen.length * 2 > keys.length) {
            // more than half marked: the ones left out are listed
            mode = FilterMode.ALMOST_ALL;
            // All keys go into the set first, then the chosen ones are removed. LinkedHashSet
            // keeps the remaining codes in list order.
            for (int i = 0; i < keys.length; ++i) {
                codes.add(keys[i]);
            }
            for (int index : chosen) {
                codes.remove(keys[index]);
            }
        } else {
            mode = FilterMode.ALMOST_NONE;
            for (int index : chosen) {
                codes.add(keys[index]);
            }
        }
        map.setSelection(new AssortmentFilter(mode, codes));
        FilterButton button = panel.filterButtons.get(key.getCode());
        if (button != null) {
            panel.applySelectionLabel(map, button);
        }
        panel.recordTableModel.load();
    }
}
