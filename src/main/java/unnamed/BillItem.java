package unnamed;

/** An item of a bill: name, quantity, unit price and its discount or surcharge. */
interface BillItem {

    String a();

    Amount d();

    Amount e();

    ReceiptPart f();
}
