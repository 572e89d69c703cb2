/*
 * Static factory that builds an ICardPaymentService as a CardPaymentServiceImpl from a serial
 * port, printers, a print container, a logger and setting flags, and returns it only through the
 * interface type.
 */
package unnamed;

import pl.com.galnolix.cardpayment.ICardPaymentPrintContainer;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter;
import pl.com.galnolix.cardpayment.ICardPaymentService;
import pl.com.galnolix.serialport.ISerialPort;

public class CardPaymentServiceFactory {     
    
    /**
     * Each call creates a new instance; nothing is cached or shared between calls.
     */
    public static ICardPaymentService createService(final ISerialPort serialPort, final PrinterOutput xPrinterOutput, final ICardPaymentPrinter cardPaymentDevicePrinter, final ICardPaymentPrintContainer cardPaymentPrintContainer, final AppLogger configLogger, final AppLogger transmissionLogger, final boolean cwL, final String tf, final FieldLayout lay, final boolean usePass) {
         
        return new CardPaymentServiceImpl(serialPort, xPrinterOutput, cardPaymentDevicePrinter, cardPaymentPrintContainer, configLogger, cwL, tf, lay ,usePass);
    
    }
    
}
