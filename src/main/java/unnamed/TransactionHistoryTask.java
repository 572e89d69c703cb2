package unnamed;

/**
 * Runs on a worker thread. It fetches a card's transaction history as a ResultCursor and records
 * it, or the failure, before releasing the latch.
 */
class TransactionHistoryTask
        implements Runnable {

    ServiceException error = null;

    ResultCursor result = null;

    private CompletionSignal latch = null;

    /**
     * The empty default is always replaced by the constructor, even when that value is null.
     */
    private String cardNo = "";
    final RebateRuleProvider owner;

    TransactionHistoryTask(RebateRuleProvider provider, CompletionSignal latch, String cardNo) {
        owner = provider;
        this.latch = latch;
        this.cardNo = cardNo;
    }

    @Override
    public void run() {
        try {
            result = owner.dataSource.readTransactionHistory(cardNo);
        }
        catch (ServiceException ex) {
            error = ex;
        }
        catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        }
        finally {
            latch.release();
        }
    }
}
