/*
 * Single entry point that builds the card-payment service, passing every argument unchanged and in
 * the same order to the service constructor.
 */
package unnamed;

import pl.com.galnolix.cardpayment.ICardPaymentPrintContainer;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter;
import pl.com.galnolix.cardpayment.ICardPaymentService;
import pl.com.galnolix.serialport.ISerialPort;

public class ServiceFactory {
    
    /**
     * Each call builds a new service that reads its settings afresh.
     */
    public static ICardPaymentService create(
            ISerialPort port, 
            PrinterOutput settings, 
            ICardPaymentPrinter printer, 
            ICardPaymentPrintContainer printContainer, 
            AppLogger logger, AppLogger config,
            boolean waitForSwipe,
            String serial) {
        
        return new FirstDataService(port, settings, printer, printContainer, logger, config, waitForSwipe, serial);
    }
}
