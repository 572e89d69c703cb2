package unnamed;

/** What the loyalty service computed for a printed receipt. */
interface PrintResult {

    Amount getTotal();

    Amount getDiscount();

    Amount getBalance();

    boolean hasPointsChange();

    PrintItem[] getItems();

    /** The customer's data as the back office keeps it with the receipt. */
    String getCustomerData();
}
