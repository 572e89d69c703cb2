package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.cardpayment.ICardPaymentEditor.CP_Direction;

/**
 * Background task for executing card payment day report operation.
 * 
 * Runs the card payment operation with the CP_Direction.CPD_DayReport direction.
 * 
 * @see CardPaymentOperations#runCardPayment(CP_Direction)
 * @see CP_Direction#CPD_DayReport
 */
class CardReportTask implements Runnable {
    
    /**
     * Reference to parent operations handler for callback execution.
     */
    final CardPaymentOperations owner;
    
    /**
     * Creates a new card report task.
     * 
     * @param operations the parent operations handler
     */
    CardReportTask(CardPaymentOperations operations) {
        // The task keeps the operations object to reach its logger and card operation method.
        this.owner = operations;
    }
    
    /**
     * Executes the card payment day report operation.
     * 
     * Logs the request, calls the parent's runCardPayment method with
     * CPD_DayReport direction and logs failure.
     */
    @Override
    public void run() {
        String logMessage = "Zlecono operację kasjerską PrintCardReport";
        try {
            this.owner.context.logger.log(Level.INFO, logMessage);
            // The day report direction selects the terminal's closing report. The zero amounts in
            // runCardPayment do not matter here.
            this.owner.runCardPayment(CP_Direction.CPD_DayReport);
            
        } catch (Exception ex) {
            // A terminal result that is not accepted reaches this handler as an Exception and is
            // logged only.
            this.owner.context.logger.log(Level.SEVERE, "Błąd operacji kasjerskiej PrintCardReport", ex);
        }
    }
    
}
