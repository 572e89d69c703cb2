package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the inventory date's field takes the typed date over as the count's date.
 */
class DateKeyListener extends KeyAdapter {

    final InventoryDocumentPanel owner;

    DateKeyListener(InventoryDocumentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            owner.onDateChanged(owner.remanentDate.getDate());
        }
    }
}
