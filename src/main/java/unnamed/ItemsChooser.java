package unnamed;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import pl.com.galnolix.keyboard.Keyboard;

/**
 * The choice between the products that share the code entered: code, name and price of each; the
 * one picked is its index, -1 when cancelled.
 */
class ItemsChooser extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final JList<String> list;

    ItemsChooser(AppContext host, ProductInfo[] items, Keyboard barcodeKeyboard, Keyboard numericKeyboard, int documentMode) {
        this(describe(items));
    }

    private ItemsChooser(JList<String> list) {
        super(NonFoodMessages.getInstance().getString("TVEReceipt.Nazwa"), new JScrollPane(list));
        this.list = list;
    }

    private static JList<String> describe(ProductInfo[] items) {
        String[] rows = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            rows[i] = items[i].getCode() + "  " + items[i].getName() + "  " + items[i].getPrice().format("0.00");
        }
        JList<String> list = new JList<>(rows);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(0);
        return list;
    }

    /** The index of the product picked, or -1. */
    int getChosenCount() {
        return isConfirmed() ? list.getSelectedIndex() : -1;
    }
}
