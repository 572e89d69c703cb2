/*
 * Selects the tab component stored at a fixed index when an action fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabSelectListener implements ActionListener {

    TabSelectListener(ProductListModel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    public void actionPerformed(ActionEvent e) {

        // The action is ignored when the array is missing, too short or holds null there; with
        // three components, index 3 does nothing.
        if ((panel.tabComponents == null) || (panel.tabComponents.length <= index) || (panel.tabComponents[index] == null)) {
            return;
        }

        panel.tabs.setSelectedComponent(panel.tabComponents[index]);
    }

    private int index;
    final ProductListModel panel;
}
