package pl.com.galnolix.pos72db;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import unnamed.Amount;
import unnamed.ItemKey;

/**
 * Base of the writers of a store's stock: each change of a product's quantity goes to the
 * program's log.
 */
public class StockController {

    protected static void logQuantityChange(String source, ItemKey storeId, ItemKey productId, Amount before, Amount after) {
        AppContext.getLogger().log(Level.INFO, source + ": magazyn " + storeId + ", towar " + productId + ", stan " + before + " -> " + after);
    }
}
