package unnamed;

/**
 * Runs on a worker thread. It reads one rule record by id and, if one exists, turns it into a
 * PromotionRule through PromotionRuleFactory.
 */
class RuleByIdTask
        implements Runnable {

    ServiceException error = null;

    PromotionRule result = null;

    private CompletionSignal latch = null;

    private String ruleId = null;
    final RebateRuleProvider owner;

    /**
     * Takes the rule id before the latch, unlike the other tasks' constructors.
     */
    RuleByIdTask(RebateRuleProvider provider, String ruleId, CompletionSignal latch) {
        owner = provider;
        this.ruleId = ruleId;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            DataRecord r = owner.dataSource.readRule(ruleId);
            // With no record, result stays null and error stays null, so getRuleForCard returns
            // null for a missing rule just as it does for a failure.
            if (r != null) {
                result = PromotionRuleFactory.create(r);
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
            latch.release();
        }
    }
}
