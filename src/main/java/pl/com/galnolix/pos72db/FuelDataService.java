package pl.com.galnolix.pos72db;

import unnamed.ItemKey;
import unnamed.KeyFactory;

/**
 * The fuel station's data as the totalizer texts write it: the keys of the fuel products and the
 * flags.
 */
public class FuelDataService {

    private static final FuelDataService instance = new FuelDataService();

    public static FuelDataService getInstance() {
        return instance;
    }

    /** The key of the product whose id the text holds. */
    public ItemKey toProductId(String productId) {
        return KeyFactory.getInstance().key(Integer.parseInt(productId));
    }

    /** A flag as the texts hold it, Y or N. */
    public static String formatFlag(boolean flag) {
        return flag ? "Y" : "N";
    }
}
