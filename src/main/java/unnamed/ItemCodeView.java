/*
 * Shows a receipt's item codes in a multi-select list, with the rows preselected whose keys are in
 * the shared selectedKeys set. On OK, it replaces that set's contents with the keys of the
 * selected rows. close maps row indices back through the keys read in buildContent, so
 * buildContent must run before an accepted close.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.HashSet;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import pl.com.galnolix.keyboard.Keyboard;

/**
 * The choice of a receipt's lines by their products' codes: the lines of the chosen keys are
 * marked, and OK makes the marked ones the chosen keys.
 */
class ItemCodeView extends DialogBase {

    final AppContext ctx;
    final Keyboard ownerKeyboard;
    final ReceiptSource receiptSource;
    final HashSet<ItemKey> selectedKeys;
    private final JList<String> list = new JList<String>();
    /**
     * Parallel to the list's rows: row i shows the code of keys.get(i).
     */
    private List<ItemKey> keys;
    private PanelHost host;

    ItemCodeView(AppContext ctx, Keyboard ownerKeyboard, ReceiptSource receiptSource, HashSet<ItemKey> selectedKeys) {
        this.ctx = ctx;
        this.ownerKeyboard = ownerKeyboard;
        this.receiptSource = receiptSource;
        this.selectedKeys = selectedKeys;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        keys = receiptSource.getItemKeys();
        String[] codes = new String[keys.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = receiptSource.getItemCode(keys.get(i));
        }
        list.setListData(codes);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        for (int i = 0; i < codes.length; i++) {
            if (selectedKeys.contains(keys.get(i))) {
                list.addSelectionInterval(i, i);
            }
        }
        host.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        addOkCancelButtons(host);
    }

    @Override
    public void close(boolean accepted) {
        if (accepted) {
            // A cancelled close leaves the caller's set untouched. An accepted one clears it first
            // so deselected rows drop out: keys {A,B} with only B's row selected become {B}.
            selectedKeys.clear();
            for (int index : list.getSelectedIndices()) {
                selectedKeys.add(keys.get(index));
            }
        }
        // host is null if buildContent never ran. Closing then skips it.
        if (host != null) {
            host.close();
        }
    }
}
