/*
 * Lists each group's quantity with its value at the product's price and preselects the first;
 * getSelectedValue returns the group at the selected index.
 */
package unnamed;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** The choice of the session's price groups for the product: each group's quantity and its value. */
class PriceGroupDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final Amount[] groups;
    private final JList<String> list;

    PriceGroupDialog(AppContext host, Amount[] groups, ProductInfo item) {
        this(groups, describe(groups, item), item);
    }

    private PriceGroupDialog(Amount[] groups, JList<String> list, ProductInfo item) {
        super(item.getName(), new JScrollPane(list));
        this.groups = groups;
        this.list = list;
    }

    private static JList<String> describe(Amount[] groups, ProductInfo item) {
        String[] rows = new String[groups.length];
        for (int i = 0; i < groups.length; i++) {
            // E.g. a group of 2.5 at a price of 4.00 reads as 2.5 followed by 10.00, the value
            // rounded to two decimals.
            rows[i] = groups[i].format("0.###") + "  " + groups[i].multiply(item.getPrice(), 2).format("0.00");
        }
        JList<String> list = new JList<>(rows);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(0);
        return list;
    }

    @Override
    boolean accept() {
        // Refuses when nothing is selected, as with an empty group array, where there is no first
        // row to preselect.
        return list.getSelectedIndex() >= 0;
    }

    Amount getSelectedValue() {
        return groups[list.getSelectedIndex()];
    }
}
