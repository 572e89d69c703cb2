package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ConfigList;
import pl.com.galnolix.pcpos7.application.main.ConfigListBuilder;

/**
 * The host of the stock document editors: their dialogs, panel factories, options and texts.
 */
public class MessageDialogs {

    private static final MessageDialogs instance = new MessageDialogs();

    public static MessageDialogs getInstance() {
        return instance;
    }

    /**
     * Setup of the customer list of the internal issue, kept in the program's configuration
     * (MiniMarket/CustomerListConfigOnInternalIssue) while the screens do not keep local settings.
     */
    public ConfigList getCustomerListConfig() {
        String fields = Settings.configuration().getString("MiniMarket", "CustomerListConfigOnInternalIssue", "");
        return new ConfigListBuilder(null, null).build(false, fields.split("[,]"));
    }

    public void setCustomerListConfig(ConfigList list) {
        try {
            Settings.configuration().setString("MiniMarket", "CustomerListConfigOnInternalIssue",
                    new ConfigListBuilder(null, null).serialize(list));
        } catch (SettingsException e) {
            AppContext.getLogger().log(Level.WARNING, e.getMessage(), e);
        }
    }
}
