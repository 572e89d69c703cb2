package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.cardpayment.ICardPaymentEditor.CP_Direction;

/**
 * Background task for executing the last card transaction operation.
 * 
 * Runs the card payment operation with the CP_Direction.CPD_LastTransaction direction.
 * 
 * @see CardPaymentOperations#runCardPayment(CP_Direction)
 * @see CP_Direction#CPD_LastTransaction
 */
class CardLastTransactionTask implements Runnable {
    
    /**
     * Reference to parent operations handler for callback execution.
     */
    final CardPaymentOperations owner;
    
    /**
     * Creates a new last transaction task.
     * 
     * @param operations the parent operations handler
     */
    CardLastTransactionTask(CardPaymentOperations operations) {
        // The task keeps the operations object to reach its logger and card operation method.
        this.owner = operations;
    }
    
    /**
     * Executes the last card transaction operation.
     * 
     * Logs the request, calls the parent's runCardPayment method with
     * CPD_LastTransaction direction and logs failure.
     */
    @Override
    public void run() {
        String logMessage = "Zlecono operację kasjerską PrintCardLastTransaction";
        try {
            this.owner.context.logger.log(Level.INFO, logMessage);
            // The last transaction direction asks the terminal to repeat its latest transaction. A
            // result that is not accepted throws.
            this.owner.runCardPayment(CP_Direction.CPD_LastTransaction);
            
        } catch (Exception ex) {
            // Failures are logged as severe and not rethrown, so the ordering caller never sees
            // them.
            this.owner.context.logger.log(Level.SEVERE, "Błąd operacji kasjerskiej PrintCardLastTransaction", ex);
        }
    }
    
}
