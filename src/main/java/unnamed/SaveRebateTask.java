package unnamed;

/**
 * Runs on a worker thread. It saves a rebate for the card; a failure goes to error before the
 * latch is released.
 */
class SaveRebateTask implements Runnable {

    ServiceException error = null;

    private final CompletionSignal latch;
    private final String cardNo;
    private final Amount amount;
    final RebateRuleProvider owner;

    SaveRebateTask(RebateRuleProvider provider, CompletionSignal latch, String cardNo, Amount amount) {
        owner = provider;
        this.latch = latch;
        this.cardNo = cardNo;
        this.amount = amount;
    }

    @Override
    public void run() {
        try {
            owner.dataSource.saveRebate(cardNo, amount);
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
