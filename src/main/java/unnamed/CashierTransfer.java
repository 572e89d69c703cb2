package unnamed;

/** The cashier of a cash transfer. */
interface CashierTransfer {

    /** The cashier's name. */
    String getName();

    String getFirstName();

    String getLastName();

    /** The cashier's ids: in the head office's database, in this one, and at log-in. */
    String getDbExternalId();

    String getDbLocalId();

    String getLogId();
}
