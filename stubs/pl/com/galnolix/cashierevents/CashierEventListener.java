package pl.com.galnolix.cashierevents;

/**
 * Stand-in for the maker's cashier events library: the context of a cashier event (the receipt or
 * fiscal document it comes from), handed with the event to the program's event sink. Nothing
 * outside the program listens here.
 */
public class CashierEventListener {

    public CashierEventListener(Object context) {
    }

    public CashierEventListener(Object context, boolean manualAdjust) {
    }
}
