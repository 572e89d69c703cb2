package unnamed;

import java.util.logging.Level;

/**
 * Background task for executing fiscal report printing operation.
 * 
 * @see CardPaymentOperations#printFiscalReport()
 */
class FiscalReportTask implements Runnable {
    
    /**
     * Reference to parent operations handler for callback execution.
     */
    final CardPaymentOperations owner;
    
    /**
     * Creates a new fiscal report task.
     * 
     * @param operations the parent operations handler
     */
    FiscalReportTask(CardPaymentOperations operations) {
        // The task keeps the operations object to reach its logger and report method.
        this.owner = operations;
    }
    
    /**
     * Executes the fiscal report printing operation.
     * 
     * Logs the request, calls the parent's printFiscalReport method and logs failure.
     */
    @Override
    public void run() {
        String logMessage = "Zlecono operację kasjerską FiscalReport";
        try {
            // The request is logged before the report starts, so the log shows it even if the
            // report then fails.
            this.owner.context.logger.log(Level.INFO, logMessage);
            this.owner.printFiscalReport();
            
        } catch (Exception ex) {
            // Every Exception is logged and swallowed, because a failure on this thread has no
            // caller to return to.
            this.owner.context.logger.log(Level.SEVERE, "Błąd operacji kasjerskiej FiscalReport", ex);
        }
    }
    
}
