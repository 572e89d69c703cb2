package unnamed;

/** An item of a bill: name, quantity, unit price and its discount or surcharge. */
interface BillItem {

    String getName();

    Amount getQuantity();

    Amount getPrice();

    ReceiptPart getDiscount();
}
