/*
 * Holds one fuel transaction's values as ready-made display strings, together with the list that
 * owns it. All fields are set once in the constructor and never change.
 */
package unnamed;

/**
 * A fuel transaction as the list shows it: each value as its display text.
 */
class FuelTransactionItem implements FuelTransaction {

    final FuelTransactionList owner;
    final String itemCode;
    final String docNumber;
    final String fuel;
    final String quantity;
    final String value;
    final String time;
    final String date;
    final String operatorName;
    final String transactionType;

    /**
     * Nothing is parsed or checked here; null or empty strings are stored as given.
     */
    FuelTransactionItem(FuelTransactionList owner, String itemCode, String docNumber, String fuel, String quantity,
            String value, String time, String date, String operatorName, String transactionType) {
        this.owner = owner;
        this.itemCode = itemCode;
        this.docNumber = docNumber;
        this.fuel = fuel;
        this.quantity = quantity;
        this.value = value;
        this.time = time;
        this.date = date;
        this.operatorName = operatorName;
        this.transactionType = transactionType;
    }
}
