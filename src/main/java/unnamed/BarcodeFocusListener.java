/*
 * Each time focus is gained, posts a BarcodeSpaceKeyTask to the AWT event thread. lastRow is
 * shared state that the task reads and advances.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class BarcodeFocusListener implements FocusListener{


    @Override
    public void focusGained(FocusEvent e) {

         EventQueue.invokeLater(new BarcodeSpaceKeyTask(this));

    }

   
    @Override
    public void focusLost(FocusEvent e) {

    }
    BarcodeFocusListener(DeliveryVisualEditor owner) {
        this.owner = owner;
        // Starting at -1 lets row 0 count as a new row the first time it is reached.
        lastRow = -1;
    }

    int lastRow;

    final DeliveryVisualEditor owner;
}
