package unnamed;

import pl.com.galnolix.pcpos7.application.main.DataSource;

/**
 * Default empty state implementation with no payment items.
 * 
 * @see DataSource
 */
class DefaultEmptyState implements DataSource {
    
    /** 
     * Reference to owner DefaultPosStatus. Not used in this implementation. 
     */
    final DefaultPosStatus owner;

    /**
     * Creates a new DefaultEmptyState instance.
     * 
     * @param status the owner DefaultPosStatus (stored for reference)
     */
    DefaultEmptyState(DefaultPosStatus status) {
        // The owner is stored but not read by any method shown here.
        this.owner = status;
    }
    
    /**
     * Returns an empty array of payment items.
     * 
     * @return empty PaymentSummaryItem array
     */
    @Override
    public PaymentSummaryItem[] getItems() {
        // A new empty array is returned on each call, never null.
        return new PaymentSummaryItem[0];
    }

    /**
     * @return always false
     */
    @Override
    public boolean isClosed() {
        // isClosed and isOpen are both false, so callers checking either state see neither.
        return false;
    }
    
    /**
     * @return always false
     */
    @Override
    public boolean isOpen() {
        return false;
    }
}
