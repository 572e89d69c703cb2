/*
 * Runs on a worker thread. It reads rebate rules for an item-registry flag and a rule mode, and
 * builds a PromotionRule from each record. It leaves either result or error for the waiting
 * provider.
 */
package unnamed;

class RebateRulesTask
        implements Runnable {

    /**
     * Stays null on success. The provider checks it after the latch wait and rethrows it.
     */
    ServiceException error = null;

    PromotionRule[] result = null;

    private CompletionSignal latch = null;

    private boolean itemRegistry = false;

    private RuleMode mode;
    final RebateRuleProvider owner;

    RebateRulesTask(RebateRuleProvider provider, CompletionSignal latch, boolean itemRegistry, RuleMode mode) {
        owner = provider;
        this.latch = latch;
        this.itemRegistry = itemRegistry;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            DataRecord[] res = owner.dataSource.readRebateRules(itemRegistry, mode);
            // Sized to the record count before conversion. If a record fails to convert, error is
            // set and the provider ignores the partly filled array.
            result = new PromotionRule[res.length];
            for (int i = 0; i < res.length; i++) {
                result[i] = PromotionRuleFactory.create(res[i]);
            }
        }
        catch (ServiceException ex) {
            error = ex;
        }
        catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        }
        catch (DataException2 ex) {
            error = new ServiceException(ex.getMessage(), ex);
        }
        finally {
            // Released in finally, so the provider's wait ends whether the read succeeds or
            // throws.
            latch.release();
        }
    }
}
