package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * What the sale window's VAT invoice reads from the program's database: the shop, the
 * contractors of table Contractor and the parameters of table Config; and the settings of the
 * documents' export to the head office.
 */
public class DataStore {

    private final Shops shops = new Shops();
    private final Clients clients = new Clients();
    private final Parameters parameters = new Parameters();

    public Shops getShops() {
        return shops;
    }

    public Clients getClients() {
        return clients;
    }

    public Clients getClientService() {
        return getClients();
    }

    public Parameters getParameters() {
        return parameters;
    }

    /** The shop that this register works in, as the internal order reads it. */
    public ShopService getShopService() {
        return pl.com.galnolix.pcpos7.application.main.PosApplication.getInstance().getShopService();
    }

    /** A setting of the documents' export to the head office (table Config, group DataExport); empty when not set. */
    public String getSetting(String name) throws DataExchangeException {
        try {
            return new SystemProperties(AppContext.getConnection()).getProperty("DataExport", name);
        } catch (ConfigException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    public void setSetting(String name, String value) throws DataExchangeException {
        try {
            new SystemProperties(AppContext.getConnection()).setProperty("DataExport", name, value, false);
        } catch (ConfigException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    /** The database's time. */
    public CalendarDate getCurrentTime() throws DataExchangeException {
        try (java.sql.Statement statement = AppContext.getConnection().createStatement();
             java.sql.ResultSet result = statement.executeQuery("SELECT current_timestamp")) {
            result.next();
            return CalendarDates.of(result.getTimestamp(1));
        } catch (java.sql.SQLException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    public static class Shops {

        /** The shop that this register works in. */
        public ShopInfo getCurrent() throws CashierException {
            return new ShopService(new SystemProperties(AppContext.getConnection())).getShopInfo();
        }
    }

    public static class Clients {

        /** The contractors of table Contractor, by name. */
        public java.util.List<ClientInfo> getClients() throws DocumentListException {
            return new java.util.ArrayList<ClientInfo>(SupplierListPanel.readContractors(ListSorter.getDefault()));
        }

        /** The contractor of the key. */
        public ContractorAddress find(ItemKey key) throws DataException2 {
            ContractorAddress contractor = new ContractorAddress();
            contractor.setContractor(key, null, false);
            return contractor;
        }
    }

    /** The parameters of group Invoice: how a VAT invoice treats its customers. */
    public static class Parameters {

        /** A parameter of table Config, null when it is not set. */
        public String getValue(String group, String name) throws CashierException {
            try {
                return new SystemProperties(AppContext.getConnection()).getProperty(group, name);
            } catch (ConfigException e) {
                throw new CashierException(e.getMessage(), e);
            }
        }

        private String getInvoiceValue(String name, String defaultValue) {
            try {
                String value = getValue("Invoice", name);
                return value == null || value.trim().isEmpty() ? defaultValue : value.trim();
            } catch (CashierException e) {
                return defaultValue;
            }
        }

        /** An invoice for a contractor that is not a registered VAT payer: allowed (NO), after a question, or refused (YES). */
        public CheckLevel getNonVatPayerPolicy() {
            return CheckLevel.valueOf(getInvoiceValue("NonVatPayerPolicy", CheckLevel.NO.name()));
        }

        /** An invoice for a private person: refused (NO), after a question, or allowed. */
        public AllowLevel getPrivatePersonPolicy() {
            return AllowLevel.valueOf(getInvoiceValue("PrivatePersonPolicy", AllowLevel.YES.name()));
        }

        /** A tax number that fails its check: not checked (NO), passed after a question, or refused. */
        public CheckLevel getNipCheckLevel() {
            return CheckLevel.valueOf(getInvoiceValue("NipCheckLevel", CheckLevel.WARNING.name()));
        }
    }
}
