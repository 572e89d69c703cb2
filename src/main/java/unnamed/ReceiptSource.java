package unnamed;

import java.util.List;

/**
 * The lines of a receipt that a view chooses among: their keys and their products' codes.
 */
interface ReceiptSource {

    List<ItemKey> getItemKeys();

    String getItemCode(ItemKey key);
}
