package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on a worker thread. It reads sale rules for a year, a set of discount reasons, a warehouse
 * and a date range, and builds a SaleRule from each record. The list or a ServiceException is left
 * for the provider before the latch is released.
 */
class SaleRulesTask
        implements Runnable {

    ServiceException error = null;

    List<SaleRule> result = null;

    private CompletionSignal latch = null;

    private int year = 0;

    /**
     * An array of discount reasons, passed to readSaleRules unchanged.
     */
    private DiscountReason[] mode = null;

    private CalendarDate from = null;

    private CalendarDate to = null;

    private pl.com.galnolix.pos72db.Warehouse warehouse = null;
    final RebateRuleProvider owner;

    /**
     * The latch is the last argument, unlike the other tasks. The order here must match the call
     * in getRulesForSale.
     */
    SaleRulesTask(RebateRuleProvider provider, int year, DiscountReason[] mode, pl.com.galnolix.pos72db.Warehouse warehouse, CalendarDate from, CalendarDate to, CompletionSignal latch) {
        owner = provider;
        this.year = year;
        this.mode = mode;
        this.warehouse = warehouse;
        this.from = from;
        this.to = to;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            DataRecord[] res = owner.dataSource.readSaleRules(year, mode, warehouse, from, to);
            // The list is created only after the read succeeds, so a read failure leaves result
            // null. The provider then replaces it with its own empty list.
            result = new ArrayList<SaleRule>();
            for (int i = 0; i < res.length; i++) {
                // A failing record raises DataException2 or a RuntimeException, and the provider
                // ignores the partly filled list because error is set.
                result.add(new SaleRule(res[i]));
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
            // Released in finally, so getRulesForSale's wait also ends when construction fails
            // partway.
            latch.release();
        }
    }
}
