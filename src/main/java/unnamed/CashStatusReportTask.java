package unnamed;

import java.util.logging.Level;

/**
 * Background task for executing cash status report operation.
 * 
 * @see CardPaymentOperations#printCashStatusReport()
 */
class CashStatusReportTask implements Runnable {
    
    /**
     * Reference to parent operations handler for callback execution.
     */
    final CardPaymentOperations owner;
    
    /**
     * Creates a new cash status report task.
     * 
     * @param operations the parent operations handler
     */
    CashStatusReportTask(CardPaymentOperations operations) {
        // The task keeps the operations object to reach its logger and report method.
        this.owner = operations;
    }
    
    /**
     * Executes the cash status report operation.
     * 
     * Logs the request, calls the parent's printCashStatusReport method and logs failure.
     */
    @Override
    public void run() {
        String logMessage = "Zlecono operację kasjerską CashStatusReport";
        try {
            // The request is logged first, so missing cashier data still leaves a trace of the
            // order.
            this.owner.context.logger.log(Level.INFO, logMessage);
            this.owner.printCashStatusReport();
            
        } catch (Exception ex) {
            // Failures, including the missing cashier data case, end here as a logged error and
            // are not rethrown.
            this.owner.context.logger.log(Level.SEVERE, "Błąd operacji kasjerskiej CashStatusReport", ex);
        }
    }
    
}
