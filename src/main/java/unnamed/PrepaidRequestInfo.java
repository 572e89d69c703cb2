package unnamed;

/** What the top-up dialog shows of the prepaid product: the service's name, the product and its value. */
interface PrepaidRequestInfo {

    String getViaName();

    ItemKey getTaxRate();

    String getItemName();

    Amount getLineValue();
}
