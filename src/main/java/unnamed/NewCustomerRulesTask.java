package unnamed;

/**
 * Runs on a worker thread. It reads the new-customer rules and wraps each record in a
 * NewCustomerRuleRecord bound to the provider.
 */
class NewCustomerRulesTask
        implements Runnable {

    ServiceException error = null;

    NewCustomerRule[] result = null;

    private CompletionSignal latch = null;
    final RebateRuleProvider owner;

    NewCustomerRulesTask(RebateRuleProvider provider, CompletionSignal latch) {
        owner = provider;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            DataRecord[] records = owner.dataSource.readNewCustomerRules();
            // When the data source returns null, both result and error stay null, so
            // getNewCustomerRules returns null rather than an empty array.
            if (records != null) {
                result = new NewCustomerRule[records.length];
                for (int i = 0; i < records.length; i++) {
                    result[i] = new NewCustomerRuleRecord(owner, records[i]);
                }
            }
        }
        catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        }
        catch (ServiceException xc) {
            error = xc;
        }
        finally {
            latch.release();
        }
    }
}
