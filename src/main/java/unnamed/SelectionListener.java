/*
 * Calls the panel's selectionChanged only once a selection change has settled, skipping the
 * intermediate events flagged as still adjusting.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

    SelectionListener(ProductListModel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {

        if (e.getValueIsAdjusting()) {
            return;
        }

        panel.selectionChanged();

    }

    final ProductListModel panel;
}
