/*
 * Forwards a click on the supplier "..." button to the editor, which opens the supplier list and
 * then refreshes the supplier fields.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SupplierButtonListener3 implements ActionListener {
    final InternalDeliveryEditor editor;
    SupplierButtonListener3(InternalDeliveryEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        editor.openSupplierList();
    }
}
