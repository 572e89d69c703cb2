/*
 * Shows the given products as a single-choice list laid out in rows of the given column count,
 * with the first entry preselected. Accept and cancel are bound to the window's keys.
 * getSelectedIndex reports the chosen position, or -1 unless the dialog was confirmed.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * The choice of one of the products (code and name), in rows of the given number of columns; the
 * accept and cancel keys close it. The chosen index is -1 when nothing was chosen or it was cancelled.
 */
class ItemPickDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final JList<String> list;

    ItemPickDialog(MainAppFrame frame, ProductInfo[] items, KeyShortcut acceptKey, KeyShortcut cancelKey, int columns) {
        this(new JList<>(labels(items)), acceptKey, cancelKey, columns);
        // The private constructor has already packed the dialog, so centring on the frame uses its
        // final size.
        setLocationRelativeTo(frame);
    }

    private ItemPickDialog(JList<String> list, KeyShortcut acceptKey, KeyShortcut cancelKey, int columns) {
        super(NonFoodMessages.getInstance().getString("TVEReceipt.Wybierz_pozycje"), new JScrollPane(list));
        this.list = list;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        // Rounds up, so every item fits: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        list.setVisibleRowCount((list.getModel().getSize() + columns - 1) / columns);
        // With the first entry preselected, accepting at once returns index 0.
        list.setSelectedIndex(0);
        getRootPane().registerKeyboardAction(e -> close(true),
                KeyStroke.getKeyStroke(acceptKey.getKey(), acceptKey.getModifiers()), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(e -> close(false),
                KeyStroke.getKeyStroke(cancelKey.getKey(), cancelKey.getModifiers()), JComponent.WHEN_IN_FOCUSED_WINDOW);
        pack();
    }

    private static String[] labels(ProductInfo[] items) {
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            // A null product still gets an empty label, so list positions stay aligned with the
            // items array.
            labels[i] = items[i] == null ? "" : items[i].getCode() + "  " + items[i].getName();
        }
        return labels;
    }

    int getSelectedIndex() {
        return isConfirmed() ? list.getSelectedIndex() : -1;
    }
}
