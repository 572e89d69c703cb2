/*
 * Repaints the receipt table whenever the component it listens to gains or loses focus, so any
 * rendering that depends on focus state is redrawn.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusRepaintListener implements FocusListener {

    FocusRepaintListener(ProductListModel panel) {
        this.panel = panel;
    }

    public void focusGained(FocusEvent e) {
        panel.tableView.getTable().repaint();
    }

    public void focusLost(FocusEvent e) {
        panel.tableView.getTable().repaint();
    }

    final ProductListModel panel;
}
