package unnamed;

import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Stand-in for the kitchen order printers and the kitchen display: no such device is connected to
 * this program, so a kitchen order's printout (each item with its quantity), the display's order
 * and the announcement of a new order go to the event log.
 */
public class KitchenPrinters {

    /** Prints the kitchen order's items. */
    public void print(List<ReceiptItem> order) {
        StringBuilder text = new StringBuilder("KitchenOrder:");
        for (ReceiptItem item : order) {
            text.append(' ').append(item.getProduct().getName()).append(" x ").append(item.getQuantity().format("0.###")).append(';');
        }
        AppContext.getLogger().log(Level.INFO, text.toString());
    }

    /** Shows the kitchen display's order: its header where asked, and its items. */
    public void show(KitchenDisplayEvent event) throws KitchenOrderException {
        KitchenOrder order = event.getOrder();
        StringBuilder text = new StringBuilder("KitchenDisplay " + event.getPrinterSettings().getPrinterName() + ":");
        if (event.isShowHeaders()) {
            text.append(" nr ").append(order.getOrderNo()).append(" (").append(order.getSourceName()).append(')');
        }
        for (int i = 0; i < order.getItemCount(); i++) {
            KitchenOrderItem item = order.getItem(i);
            text.append(' ').append(item.getName());
            if (!event.isCompactView()) {
                text.append(" x ").append(item.getAmount().format("0.###"));
            }
            text.append(';');
        }
        AppContext.getLogger().log(Level.INFO, text.toString());
    }

    /** Announces the new order of the number from the source, with its remark. */
    public void notifyOrder(int orderNo, String sourceName, String remark) {
        AppContext.getLogger().log(Level.INFO, "KitchenOrder nr " + orderNo + " (" + sourceName + ") " + remark);
    }
}
