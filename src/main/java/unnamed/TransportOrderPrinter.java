package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Stand-in for the printer of the receipts' transport orders: no such printer is connected to
 * this program, so an order's printout (its customer, card and terms) goes to the event log.
 */
public class TransportOrderPrinter {

    /** Prints the transport order of the document; copy marks a copy, preview shows it first. */
    public void print(TransportOrder order, ReceiptData2 document, String note, boolean preview, boolean copy) {
        AppContext.getLogger().log(Level.INFO, "TransportOrder: " + document.getName() + ", " + order.getClientName() + ", "
                + order.getCardCode() + ", " + order.getDiscount().format("0.##") + "%" + (note == null ? "" : ", " + note)
                + (copy ? ", copy" : ""));
    }
}
