package unnamed;

/**
 * Runs on a worker thread. It reads point rules at the requested detail level and turns each
 * record into a PointRule through RebateRuleProvider.createRule.
 */
class PointRulesTask
        implements Runnable {

    ServiceException error = null;

    PointRule[] result = null;

    private boolean detail = false;

    private CompletionSignal latch = null;
    final RebateRuleProvider owner;

    PointRulesTask(RebateRuleProvider provider, CompletionSignal latch, boolean detail) {
        owner = provider;
        this.latch = latch;
        this.detail = detail;
    }

    @Override
    public void run() {
        try {
            DataRecord[] res = owner.dataSource.readPointRules(detail);
            result = new PointRule[res.length];
            for (int i = 0; i < res.length; i++) {
                // An unrecognised RuleType raises DataException2, which becomes a ServiceException
                // below. A null type raises NullPointerException, which becomes one through the
                // RuntimeException catch.
                result[i] = RebateRuleProvider.createRule(res[i]);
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
