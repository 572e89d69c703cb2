/*
 * Forwards every action event to the panel's openDocument; the event itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenActionListener
        implements ActionListener {

    OpenActionListener(ProductListModel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
       
        panel.openDocument();
        
    }

    final ProductListModel panel;
}
