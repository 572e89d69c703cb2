package unnamed;

/**
 * Data of the shop that the till belongs to.
 */
public class ShopInfo {

    /** The shop's record, as the back office takes it. */
    private final DataRecord data;

    public ShopInfo(DataRecord data) {
        this.data = data;
    }

    public DataRecord getData() {
        return data;
    }
}
