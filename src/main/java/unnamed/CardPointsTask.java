package unnamed;

/**
 * Runs on a worker thread. It reads a card's point amount through the owner's data source and
 * stores the amount or a ServiceException before releasing the latch.
 */
class CardPointsTask
        implements Runnable {

    ServiceException error = null;

    Amount result = null;

    private CompletionSignal latch = null;

    private String cardNo;
    final RebateRuleProvider owner;

    CardPointsTask(RebateRuleProvider provider, CompletionSignal latch, String cardNo) {
        owner = provider;
        this.latch = latch;
        this.cardNo = cardNo;
    }

    @Override
    public void run() {
        try {
            // The card number is used exactly as the provider passed it, with no conversion.
            result = owner.dataSource.readPoints(cardNo);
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
