package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The delivery button of the return to a supplier: chooses the delivery that the goods are returned from. */
class ReturnDeliveryButtonListener implements ActionListener {

    final SupplierReturnEditor editor;

    ReturnDeliveryButtonListener(SupplierReturnEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        editor.importFromDelivery();
    }
}
