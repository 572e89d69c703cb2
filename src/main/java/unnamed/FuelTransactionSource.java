package unnamed;

/**
 * The fuel transactions of a time range, as the dispenser transactions list pages through them.
 */
public interface FuelTransactionSource {

    FuelTransaction[] getTransactions(int amount);

    FuelTransaction[] getTransactionsRange(int from, int amount);

    int getCount();

    /** Reads the transactions of the range again. */
    void reload();

    void setStartDate(DateTime dateFrom);

    void setEndDate(DateTime dateTo);
}
