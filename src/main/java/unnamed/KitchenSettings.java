package unnamed;

import pl.com.galnolix.pcpos7.application.main.PrinterConfig;

/** The kitchen orders' settings, section [Kitchen] of the configuration. */
public class KitchenSettings {

    static final String SECTION = "Kitchen";

    private final ConfigStore2 config;

    public KitchenSettings(ConfigStore2 config) {
        this.config = config;
    }

    /** The orders go on to the kitchen servers (ForwardOrders). */
    public boolean isForwardEnabled() {
        return config.readParamAsBooleanWithDefault(SECTION, "ForwardOrders", true);
    }

    /** The main server's orders are shown (Display). */
    public boolean isDisplayEnabled() {
        return config.readParamAsBooleanWithDefault(SECTION, "Display", false);
    }

    /** The server whose orders this register keeps and shows (MainServerId), -1 for none. */
    public int getMainServerId() {
        return config.readParamAsIntWithDefault(SECTION, "MainServerId", -1);
    }

    public boolean isCompactView() {
        return config.readParamAsBooleanWithDefault(SECTION, "CompactView", false);
    }

    public boolean isShowHeaders() {
        return config.readParamAsBooleanWithDefault(SECTION, "ShowHeaders", true);
    }

    /** A changed order is shown as its latest document instead of the whole order (UseLatestDocument). */
    public boolean isUseLatestDoc() {
        return config.readParamAsBooleanWithDefault(SECTION, "UseLatestDocument", false);
    }

    /** The order's remark is announced with it (IncludeRemarks). */
    public boolean isIncludeRemarks() {
        return config.readParamAsBooleanWithDefault(SECTION, "IncludeRemarks", false);
    }

    public PrinterConfig getPrinterSettings() {
        return new PrinterConfig(config.readParamAsStringWithDefault(SECTION, "DisplayPrinter", ""));
    }

    /** The folder of the saved orders (OrdersDirectory), the working folder by default. */
    public String getOrdersDirectory() {
        return config.readParamAsStringWithDefault(SECTION, "OrdersDirectory", ".");
    }
}
