/*
 * Lets the user choose which columns the search page searches in. Each entry of the page's column
 * list is a key and caption pair. Keys already in the page's selection start marked. On OK, the
 * picked keys replace that selection and the page's fields are refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** Select of the search page: the columns to search in, picked from the list's columns by their captions. */
class SelectColumnsListener implements ActionListener {

    final SearchPage page;

    SelectColumnsListener(SearchPage page) {
        this.page = page;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String[][] columns = page.getColumnList();
        String[] captions = new String[columns.length];
        List<Integer> selected = new ArrayList<>();
        // The JList index equals the index in columns, so the result loop can map each picked
        // index straight back to columns[i][0]; the key sits at index 0 and the caption at index
        // 1.
        for (int i = 0; i < columns.length; i++) {
            captions[i] = columns[i][1];
            if (Arrays.asList(page.selectedKeys).contains(columns[i][0])) {
                selected.add(i);
            }
        }
        JList<String> list = new JList<>(captions);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setSelectedIndices(selected.stream().mapToInt(Integer::intValue).toArray());
        PromptDialog dialog = new PromptDialog("W kolumnach:", new JScrollPane(list));
        dialog.setVisible(true);
        if (dialog.isConfirmed()) {
            int[] picked = list.getSelectedIndices();
            String[] keys = new String[picked.length];
            for (int i = 0; i < picked.length; i++) {
                keys[i] = columns[picked[i]][0];
            }
            // The filter's current text is copied into searchText before the selection changes and
            // refreshFields runs.
            page.searchText = page.getFilter().getText();
            page.selectedKeys = keys;
            page.refreshFields();
        }
    }
}
