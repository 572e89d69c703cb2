package unnamed;

/** What the loyalty service computed for a printed receipt. */
interface PrintResult extends FiscalPrintResult {

    Amount getTotal();

    Amount getDiscount();

    Amount getBalance();

    default Amount getPoints() {
        return getBalance();
    }

    /** The bonus that the receipt collected for the customer, and the bonus that it deducted. */
    Amount getCollectedBonus();

    Amount getDeductedBonus();

    boolean hasPointsChange();

    PrintItem[] getItems();

    default PrintItem[] getExtraItems() {
        return getItems();
    }

    /** The customer's data as the back office keeps it with the receipt. */
    String getCustomerData();
}
