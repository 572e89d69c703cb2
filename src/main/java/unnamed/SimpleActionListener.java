/*
 * Each press simply calls executeAction on the Settings instance, without looking at the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleActionListener implements ActionListener {

    SimpleActionListener(ProductListModel screen) {
        this.screen = screen;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getInstance().executeAction();
    }
    final ProductListModel screen;
}
