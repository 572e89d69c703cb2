package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The kitchen orders of the sale window, one row an order by its buffer id, with the state that
 * the kitchen reported for it.
 */
class KitchenProgressView extends JPanel {

    private final DefaultListModel<String> rows = new DefaultListModel<String>();
    private final List<Integer> ids = new ArrayList<Integer>();
    private final Map<Integer, OrderItemState> states = new HashMap<Integer, OrderItemState>();

    KitchenProgressView() {
        super(new BorderLayout());
        add(new JScrollPane(new JList<String>(rows)), BorderLayout.CENTER);
    }

    /** Adds the order's row, or refreshes it when the order is shown already. */
    void showOrder(OrderInfo info) {
        // The buffer reports a save of an id it does not hold with no order.
        if (info == null) {
            return;
        }
        if (!ids.contains(info.getContainerId())) {
            ids.add(info.getContainerId());
            rows.addElement("");
        }
        refreshItem(info.getContainerId());
    }

    void removeOrder(int id) {
        int row = ids.indexOf(id);
        if (row >= 0) {
            ids.remove(row);
            rows.remove(row);
        }
        states.remove(id);
    }

    void setItemState(int id, OrderItemState state) {
        states.put(id, state);
    }

    /** Writes the order's row again with its state. */
    void refreshItem(int id) {
        int row = ids.indexOf(id);
        if (row < 0) {
            return;
        }
        OrderItemState state = states.get(id);
        String text = "Zlecenie nr " + id;
        if (state == OrderItemState.fsWaiting) {
            text += " oczekuje";
        } else if (state == OrderItemState.fsDone) {
            text += " zostało wykonane";
        }
        rows.set(row, text);
    }
}
