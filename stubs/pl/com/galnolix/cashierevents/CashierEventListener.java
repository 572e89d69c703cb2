package pl.com.galnolix.cashierevents;

/**
 * Stand-in for the maker's cashier events library: the context of a cashier event (the receipt or
 * fiscal document it comes from), handed with the event to the program's event sink. Nothing
 * outside the program listens here.
 */
public class CashierEventListener {
    private final Object context;
    private final boolean manualAdjust;

    public CashierEventListener(Object context) {
        this(context, false);
    }

    public CashierEventListener(Object context, boolean manualAdjust) {
        this.context = context;
        this.manualAdjust = manualAdjust;
    }
}
