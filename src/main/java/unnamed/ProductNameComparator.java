/*
 * Orders DocumentItem2 objects with preferred items first and the rest by name, ignoring case. It
 * is a raw Comparator, so compare casts both arguments.
 */
package unnamed;

import java.util.Comparator;

// /////////////////////////////////////////////////////////////////////////////
// ReceiptResult companion classes
// /////////////////////////////////////////////////////////////////////////////
class ProductNameComparator implements Comparator {

    final ReceiptResult owner;

    ProductNameComparator(final ReceiptResult receipt) {
        owner = receipt;
    }

    public int compareNames(final DocumentItem2 item1, final DocumentItem2 item2) {

        // wyróżnione pozycje trafiają na początek listy
        if (item1.isPreferred() && item2.isPreferred()) {
            return 0;
        } else if (item1.isPreferred()) {
            return -1;
        } else if (item2.isPreferred()) {
            return 1;
        } else {
            return item1.getName()
                     .compareToIgnoreCase(item2.getName());

        }

    }

    @Override
    public int compare(final Object o1, final Object o2) {
        // Any argument that is not a DocumentItem2 throws ClassCastException here.
        return compareNames((DocumentItem2)o1, (DocumentItem2)o2);
    }

}
