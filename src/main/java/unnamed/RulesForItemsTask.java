package unnamed;

/**
 * Runs on a worker thread. It reads the rules of the given registry ids and mode and turns each
 * record into a PromotionRule; the outcome goes to result or error before the latch is released.
 */
class RulesForItemsTask implements Runnable {

    ServiceException error = null;

    PromotionRule[] result = null;

    private final CompletionSignal latch;
    private final int[] ids;
    private final RuleMode mode;
    final RebateRuleProvider owner;

    RulesForItemsTask(RebateRuleProvider provider, CompletionSignal latch, int[] ids, RuleMode mode) {
        owner = provider;
        this.latch = latch;
        this.ids = ids;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            DataRecord[] res = owner.dataSource.readRulesForItems(ids, mode);
            result = new PromotionRule[res.length];
            for (int i = 0; i < res.length; i++) {
                result[i] = PromotionRuleFactory.create(res[i]);
            }
        }
        catch (ServiceException ex) {
            error = ex;
        }
        catch (RuntimeException | DataException2 ex) {
            error = new ServiceException(ex.getMessage(), ex);
        }
        finally {
            latch.release();
        }
    }
}
