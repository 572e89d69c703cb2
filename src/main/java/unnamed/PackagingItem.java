package unnamed;

/** Returnable packaging on an invoice: name, quantity, price and value. */
interface PackagingItem {

    String a();

    Amount b();

    Amount c();

    Amount d();
}
