package unnamed;

/**
 * One line of the payment summary that a data source or a response carries.
 */
public interface PaymentSummaryItem extends PaymentSummary2 {
}
