package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The supplier button of the internal delivery correction: opens the supplier list. */
class SupplierButtonAction implements ActionListener {

    final InternalDeliveryCorrectionPanel editor;

    SupplierButtonAction(InternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        editor.selectSupplier();
    }
}
