/*
 * On each tab change, first records the selected tab in the panel and only then notifies it
 * through tabChanged.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {

    TabChangeListener(ProductListModel panel) {
        this.panel = panel;
    }

    public void stateChanged(ChangeEvent evt) {
        panel.updateSelectedTab(panel.tabs);
        panel.tabChanged();
    }

    final ProductListModel panel;
}
