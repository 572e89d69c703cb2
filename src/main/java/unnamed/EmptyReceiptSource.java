package unnamed;

import pl.com.galnolix.pcpos7.application.main.Response;
import pl.com.galnolix.pcpos7.application.main.ShiftOpenResult;

/**
 * Empty response implementation with no payment items to return.
 * 
 * @see Response
 */
class EmptyReceiptSource implements Response {
    
    /** Reference to parent ReceiptSourceFactory */
    final ReceiptSourceFactory factory;

    /**
     * Creates a new EmptyReceiptSource instance.
     * 
     * @param factory the parent ReceiptSourceFactory (stored for reference)
     */
    EmptyReceiptSource(ReceiptSourceFactory factory) {
        // The factory is stored but not read by any method shown here.
        this.factory = factory;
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
     * Returns the SHIFT_OPEN_ACCEPTED result.
     * 
     * @return ShiftOpenResult.SHIFT_OPEN_ACCEPTED
     */
    @Override
    public ShiftOpenResult getResult() {
        // The shift open is always accepted, even though no payment items are returned.
        return ShiftOpenResult.SHIFT_OPEN_ACCEPTED;
    }
}
