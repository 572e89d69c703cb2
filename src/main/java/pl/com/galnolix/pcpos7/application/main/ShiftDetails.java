package pl.com.galnolix.pcpos7.application.main;

import unnamed.DataContext;
import unnamed.ItemKey;

/**
 * The shift of an operator in the cashier shift panels: the key and system number of his current
 * shift, whether it is still open, and the data context that his shifts are read through.
 */
public class ShiftDetails {

    private final ItemKey shiftKey;
    private final int shiftNumber;
    private final boolean open;
    private final DataContext dataContext;

    public ShiftDetails(ItemKey shiftKey, int shiftNumber, boolean open, DataContext dataContext) {
        this.shiftKey = shiftKey;
        this.shiftNumber = shiftNumber;
        this.open = open;
        this.dataContext = dataContext;
    }

    public int getShiftNumber() {
        return shiftNumber;
    }

    /** Whether cash may still be taken from the shift: it is not closed. */
    public boolean isOpen() {
        return open;
    }

    public ItemKey getShiftKey() {
        return shiftKey;
    }

    public DataContext getDataContext() {
        return dataContext;
    }
}
