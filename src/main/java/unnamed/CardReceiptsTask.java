package unnamed;

import java.util.logging.Level;

/**
 * Background task for executing card receipt printing operation.
 * 
 * @see CardPaymentOperations#printCardReceipts()
 */
class CardReceiptsTask implements Runnable {
    
    /**
     * Reference to parent operations handler for callback execution.
     */
    final CardPaymentOperations owner;
    
    /**
     * Creates a new card receipts printing task.
     * 
     * @param operations the parent operations handler
     */
    CardReceiptsTask(CardPaymentOperations operations) {
        // The task keeps the operations object to reach its logger and print method.
        this.owner = operations;
    }
    
    /**
     * Executes the card receipt printing operation.
     * 
     * Logs the request, calls the parent's printCardReceipts method and logs failure.
     */
    @Override
    public void run() {
        String logMessage = "Zlecono operację kasjerską PrintCardReceipts";
        try {
            // The request is logged before printing starts.
            this.owner.context.logger.log(Level.INFO, logMessage);
            this.owner.printCardReceipts();
            
        } catch (Exception ex) {
            // Printer failures arrive as a plain Exception and are logged with it. Nothing is
            // rethrown from this thread.
            this.owner.context.logger.log(Level.SEVERE, "Błąd operacji kasjerskiej PrintCardReceipts", ex);
        }
    }
    
}
