package pl.com.galnolix.pcpos7.application.main;

import unnamed.GastroTabs;

/**
 * Static access to the services of the running program: controller, views, logger; and the
 * dictionaries of the database that the program keeps in memory.
 */
public class AppServices {

    private static final AppServices instance = new AppServices();

    private final DictionaryBuffer currencies = new DictionaryBuffer("SELECT CurrencyId, Code, Name, Rate FROM Currency ORDER BY Code");
    private final DictionaryBuffer products = new DictionaryBuffer("SELECT ProductId, Code, Name, Unit, VatRate, SalePrice FROM Product ORDER BY Code");
    private final DictionaryBuffer contractors = new DictionaryBuffer("SELECT ContractorId, Code, Name, TaxId FROM Contractor ORDER BY Code");
    private final VatRateBuffer vatRates = new VatRateBuffer();

    private final GastroTabs gastroTabs = new GastroTabs();

    public static AppServices getInstance() {
        return instance;
    }

    public DictionaryBuffer getCurrencies() {
        return currencies;
    }

    public DictionaryBuffer getProducts() {
        return products;
    }

    public DictionaryBuffer getItems() {
        return getProducts();
    }

    public DictionaryBuffer getContractors() {
        return contractors;
    }

    public VatRateBuffer getVatRates() {
        return vatRates;
    }

    public GastroTabs getGastroTabs() {
        return gastroTabs;
    }
}
