package unnamed;

/**
 * Hears the totals of a document change: the three sums that it shows in its summary.
 */
interface TotalsListener {

    void onValuesChanged(Amount netSum, Amount vatSum, Amount grossSum);
}
