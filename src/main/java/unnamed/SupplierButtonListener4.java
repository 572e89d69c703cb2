/*
 * Button listener that opens the owner's supplier list through showSupplierList each time the
 * button fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SupplierButtonListener4 implements ActionListener {
    final InternalIssueEditor owner;

    SupplierButtonListener4(final InternalIssueEditor inner) {
        this.owner = inner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        this.owner.showSupplierList();
    }
}
