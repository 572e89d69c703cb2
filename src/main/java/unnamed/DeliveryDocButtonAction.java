package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The delivery button of the internal delivery correction: chooses the delivery to correct. */
class DeliveryDocButtonAction implements ActionListener {

    final InternalDeliveryCorrectionPanel editor;

    DeliveryDocButtonAction(InternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        editor.changeDelivery();
    }
}
