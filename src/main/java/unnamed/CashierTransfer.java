package unnamed;

/** The cashier of a cash transfer. */
interface CashierTransfer {

    /** The cashier's name. */
    String a();
}
