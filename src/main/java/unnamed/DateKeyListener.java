package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the date's field of an inventory or a packaging turnover takes the typed date over as
 * the document's date.
 */
class DateKeyListener extends KeyAdapter {

    final Runnable dateTaken;

    DateKeyListener(InventoryDocumentPanel owner) {
        this.dateTaken = () -> owner.onDateChanged(owner.remanentDate.getDate());
    }

    DateKeyListener(PackagingTurnoverEditor owner) {
        this.dateTaken = () -> owner.onDateChanged(owner.dateTimePicker.getDate());
    }

    DateKeyListener(SupplierReturnEditor owner) {
        this.dateTaken = () -> owner.onDateChanged(owner.dateSpinner.getDate());
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            dateTaken.run();
        }
    }
}
