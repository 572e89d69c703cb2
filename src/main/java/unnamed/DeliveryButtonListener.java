package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The delivery button of the external delivery correction: chooses the delivery to correct. */
class DeliveryButtonListener implements ActionListener {

    final ExternalDeliveryCorrectionPanel editor;

    DeliveryButtonListener(ExternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        editor.changeDelivery();
    }
}
