package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Leaving the invoice's payment days sets its due date again. */
class DaysFocusListener extends FocusAdapter {

    final VatInvoicePanel owner;

    DaysFocusListener(VatInvoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.updateDueDate();
    }
}
