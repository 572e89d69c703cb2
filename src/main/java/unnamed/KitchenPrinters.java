package unnamed;

import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Stand-in for the kitchen order printers: no such printer is connected to this program, so a
 * kitchen order's printout (each item with its quantity) goes to the event log.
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
}
