package unnamed;

/**
 * The shop that the till belongs to, kept among the system properties of the database (group
 * Shop, keys ShopNumber and Name).
 */
public class ShopService {

    private final SystemProperties properties;

    public ShopService(SystemProperties properties) {
        this.properties = properties;
    }

    public ShopInfo getShopInfo() throws CashierException {
        StructValue data = new StructValue();
        try {
            String number = properties.getProperty("Shop", "ShopNumber");
            data.setInteger("ShopNumber", number.length() == 0 ? 0 : Integer.parseInt(number));
            data.setString("Name", properties.getProperty("Shop", "Name"));
        } catch (ConfigException | NumberFormatException e) {
            throw new CashierException(e.getMessage(), e);
        }
        return new ShopInfo(data);
    }

    public ShopInfo getShop() throws CashierException {
        return getShopInfo();
    }

    public ShopInfo getCurrentShop() throws CashierException {
        return getShopInfo();
    }

    /** Writes the shop's data when it was changed. */
    public void saveShopInfo(ShopInfo shop) throws CashierException {
        if (!shop.isChanged()) {
            return;
        }
        try {
            properties.setProperty("Shop", "ShopNumber", String.valueOf(shop.getShopNumber()), false);
        } catch (ConfigException e) {
            throw new CashierException(e.getMessage(), e);
        }
        shop.setChanged(false);
    }
}
