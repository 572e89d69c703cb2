package unnamed;

/** Money paid in or out in one currency. */
interface CashTransfer {

    /** The currency. */
    String getCurrency();

    Amount getAmount();
}
