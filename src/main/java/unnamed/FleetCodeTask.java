package unnamed;

/**
 * Runs on a worker thread. It looks up the fleet code for an item and a fleet name and stores the
 * string or a ServiceException.
 */
class FleetCodeTask
        implements Runnable {

    ServiceException error = null;

    String result = null;

    private CompletionSignal latch = null;

    /**
     * Holds the fleet name that getFleetCode passed in, despite the field's name.
     */
    private String fleetCode = "";

    private ItemKey item = null;
    final RebateRuleProvider owner;

    FleetCodeTask(RebateRuleProvider provider, CompletionSignal latch, ItemKey item, String fleetCode) {
        owner = provider;
        this.latch = latch;
        this.fleetCode = fleetCode;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            // A null return is stored as is, and getFleetCode returns it without treating it as an
            // error.
            result = owner.dataSource.readFleetCode(item, fleetCode);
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
