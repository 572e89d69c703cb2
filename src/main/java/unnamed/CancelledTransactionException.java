/*
 * Checked exception that carries a TransactionRecord; its message depends on the success flag
 * passed in.
 */
package unnamed;

/**
 * Zakończenie wykonania operacji spowodowane pozytywną operacją storno
 */
class CancelledTransactionException extends Exception {
    
    private final TransactionRecord transaction;
    
    CancelledTransactionException(TransactionRecord transaction, boolean success) {
        // On success the message is fixed; otherwise it comes from the record's result, so the
        // transaction and its result must not be null.
        super( success ? "Transakcja unieważniona"
                         : transaction.result.getDescription() );
        this.transaction = transaction;
    }
    
    TransactionRecord getTransaction(){
        return transaction;
    }
}
