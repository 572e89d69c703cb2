package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A change of a VAT invoice's payment deadline: the payment days become the days from the issue
 * date to the deadline, which the invoice keeps.
 */
class DeadlineChangeListener implements PropertyChangeListener {

    final InvoiceVatEditor owner;

    DeadlineChangeListener(InvoiceVatEditor owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (!"value".equals(evt.getPropertyName()) || owner.issueDate == null) {
            return;
        }
        long days = java.time.temporal.ChronoUnit.DAYS.between(
                owner.issueDate.getDate().toDate().toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate(),
                owner.paymentDeadline.getDate().toDate().toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate());
        owner.getDocument().setPaymentDays((int) Math.max(0, days));
        owner.paymentDays.setText(String.valueOf(owner.getDocument().getPaymentDays()));
    }
}
