package pl.com.galnolix.pcpos7.application.main;

import unnamed.AppContext2;
import unnamed.PriceCalculator;
import unnamed.StockManager;
import unnamed.TaxService;

/**
 * The services of the sale that the product search reaches by kind.
 */
public class ServiceLocator {

    public static TaxService getTaxService() {
        return new TaxService();
    }

    /** The price calculator of the program's settings. */
    public static PriceCalculator getPriceCalculator() {
        return AppSettings.getSecondarySettings();
    }

    /** The products and their stock. */
    public static StockManager getStockService() {
        return AppContext2.stockManager();
    }

    /** The format of quantities in their measure units. */
    public static java.text.Format getUnitFormatter() {
        return new java.text.DecimalFormat("0.###");
    }

    /** A repository of the database as the service that reads it: the repository itself. */
    public static <T> T wrap(T repository) {
        return repository;
    }
}
