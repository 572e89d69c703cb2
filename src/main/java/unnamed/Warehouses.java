package unnamed;

/**
 * The warehouses of the shop: the shop keeps its goods in one warehouse, of key 1, as the
 * documents it exchanges name it.
 */
public class Warehouses {

    public static final int SHOP_WAREHOUSE_ID = 1;

    private final Warehouse shop = new Warehouse(SHOP_WAREHOUSE_ID);

    /** The warehouse of the given id; an id of no warehouse of the shop is refused. */
    public Warehouse find(int id) {
        if (id != SHOP_WAREHOUSE_ID) {
            throw new IllegalArgumentException(String.valueOf(id));
        }
        return shop;
    }
}
