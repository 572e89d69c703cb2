package unnamed;

/** Returnable packaging on an invoice: name, quantity, price and value. */
interface PackagingItem {

    String getName();

    Amount getQuantity();

    Amount getPrice();

    Amount getValue();
}
