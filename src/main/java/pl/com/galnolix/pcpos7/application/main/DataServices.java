package pl.com.galnolix.pcpos7.application.main;

import java.sql.Connection;

import unnamed.PriceSettings;
import unnamed.ProductException;
import unnamed.ProductGroups;
import unnamed.TaxService;

/**
 * The data of the program's database that the product pickers read: its products, their groups,
 * prices and taxes.
 */
public class DataServices {

    /** The database that holds the products: the program's own. */
    public static Connection getProductStore() {
        return AppContext.getConnection();
    }

    /** The database of the connect string; the program opens none but its own. */
    public static Connection open(String connectString) throws ProductException {
        if (!connectString.equals(AppContext.getConfigStore().getDatabase())) {
            throw new ProductException("Brak bazy danych " + connectString);
        }
        return getProductStore();
    }

    /** The product groups. */
    public static ProductGroups getCatalog() {
        return new ProductGroups(getProductStore());
    }

    /** How the sale prices its products. */
    public static PriceSettings getPriceList() {
        return AppContext.getPriceSettings();
    }

    public static TaxService getTaxService() {
        return ServiceLocator.getTaxService();
    }
}
