package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The supplier button of the return to a supplier: opens the supplier list. */
class ReturnSupplierButtonListener implements ActionListener {

    final SupplierReturnEditor editor;

    ReturnSupplierButtonListener(SupplierReturnEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        editor.selectSupplier();
    }
}
