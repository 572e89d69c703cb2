package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ConfigList;

/**
 * The host of the stock document editors: their dialogs, panel factories, options and texts.
 */
public class MessageDialogs {

    private static final MessageDialogs instance = new MessageDialogs();

    public static MessageDialogs getInstance() {
        return instance;
    }

    /** The customer list of the internal issue, as the program's configuration keeps it. */
    public ConfigList getCustomerListConfig() {
        return new UiSettings(Settings.configuration(), AppContext.getLogger()).getCustomerListConfigOnInternalIssue();
    }

    public void setCustomerListConfig(ConfigList list) {
        new UiSettings(Settings.configuration(), AppContext.getLogger()).setCustomerListConfigOnInternalIssue(list);
    }
}
