package unnamed;

import pl.com.galnolix.pcpos7.application.main.PrinterConfig;

/** An order for the kitchen display, with how it is laid out. */
public class KitchenDisplayEvent {

    private final KitchenOrder order;
    private final boolean compactView;
    private final boolean showHeaders;
    private final PrinterConfig printerSettings;

    public KitchenDisplayEvent(KitchenOrder order, boolean compactView, boolean showHeaders, PrinterConfig printerSettings) {
        this.order = order;
        this.compactView = compactView;
        this.showHeaders = showHeaders;
        this.printerSettings = printerSettings;
    }

    public KitchenOrder getOrder() {
        return order;
    }

    /** The items on one line each, without their amounts. */
    public boolean isCompactView() {
        return compactView;
    }

    /** The order's number and register above its items. */
    public boolean isShowHeaders() {
        return showHeaders;
    }

    public PrinterConfig getPrinterSettings() {
        return printerSettings;
    }
}
