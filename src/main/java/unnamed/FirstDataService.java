/*
 * Builds the card-payment service from a settings source. The constructor reads connection,
 * timeout and receipt-print options once into fields, and keeps the port, printer and print
 * container it is given. Each createTransaction call gives a new CardTransaction a reference to
 * this object, so every transaction shares these fields. dispose closes the serial port, and the
 * other methods report fixed capabilities.
 */
package unnamed;

import pl.com.galnolix.cardpayment.ICardPaymentPrintContainer;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter;
import pl.com.galnolix.cardpayment.ICardPaymentService;
import pl.com.galnolix.cardpayment.ICardPaymentTransaction;
import pl.com.galnolix.cardpayment.ICardPaymentVisualEditorListener;
import pl.com.galnolix.serialport.ISerialPort;

/**
 * 
 * obsługa terminal FirstData - Vx820, Vx520
 * 
 */
class FirstDataService implements ICardPaymentService {

    /**
     * Serial settings used when FData_RS232ConnectString is absent.
     */
    private static String defaultConnectString = "Port:COM4|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8";

    final AppLogger config, fdaConfig;

    /**
     * Only the exact value "RS232" yields 0; any other value, including the "Ethernet" default,
     * yields 1.
     */
    final int connectionType; // 0 - RS232, 1 - Ethernet
    final String connectString;
    final ISerialPort port;
    /**
     * The setting is in seconds and is stored in milliseconds: the default 60 becomes 60000.
     */
    final int waitTimeoutMs;
    final String ipAddress;
    final int tcpPort;
    final ICardPaymentPrinter printer;    
    final ICardPaymentPrintContainer printContainer;
    ICardPaymentPrinter.PRINT_MODE printMode;
    final boolean waitForSwipe;
    final String serial;

    FirstDataService(
            ISerialPort port, 
            PrinterOutput settings, 
            ICardPaymentPrinter printer, 
            ICardPaymentPrintContainer printContainer, 
            AppLogger logger, 
            AppLogger config, 
            boolean waitForSwipe, 
            String serial) {

        this.port  = port;
        this.printer = printer;    
        this.printContainer = printContainer;
        this.config = config;
        this.fdaConfig = PropertyReader.create("FDA", logger);
        this.waitForSwipe = waitForSwipe;
        this.serial = serial;
        
        connectionType = settings.getString("FData_TypeConnection", "Ethernet").equals("RS232") ? 0 : 1;
        connectString = settings.getString("FData_RS232ConnectString", defaultConnectString); 
        ipAddress = settings.getString("FData_IP", "192.168.0.100");
        tcpPort = settings.getInt("FData_Port", 5050);
        waitTimeoutMs = settings.getInt("FData_WaitTimeoutSec", 60) * 1000;
        try {
            boolean bReceiptPrintPause = settings.getBoolean("FData_ReceiptPrintPause", false);
            boolean bPrintFirstPINReceipt = settings.getBoolean("FData_PrintFirstPINReceipt", true);
            boolean bReceiptPrint = settings.getBoolean("FData_ReceiptPrint", false);
            
            // The mode is derived in steps, and later flags override earlier ones. The pause flag
            // picks asking for the copy over printing it, disabling the first PIN receipt turns
            // the mode into SCO, and disabling receipt printing turns any mode into NONE. With the
            // defaults (false, true, false) the result is NONE; with all three true it is
            // ORIGINAL_AND_ASK_FOR_COPY.
            String printMode = (bReceiptPrintPause) ? ICardPaymentPrinter.PRINT_MODE.ORIGINAL_AND_ASK_FOR_COPY.toString() : ICardPaymentPrinter.PRINT_MODE.ORIGINAL_AND_COPY.toString();
            printMode = (bPrintFirstPINReceipt) ? printMode : ICardPaymentPrinter.PRINT_MODE.SCO.toString();    
            printMode = (bReceiptPrint) ? printMode : ICardPaymentPrinter.PRINT_MODE.NONE.toString();
            
            // An explicit FData_PrintMode overrides the derived mode. A name that is not a
            // PRINT_MODE constant makes valueOf throw, and the catch below sets ORIGINAL_AND_COPY.
            this.printMode = ICardPaymentPrinter.PRINT_MODE.valueOf(settings.getString("FData_PrintMode", printMode));         
        } catch (Exception exc) {
            this.printMode = ICardPaymentPrinter.PRINT_MODE.ORIGINAL_AND_COPY;
        }
    }

    @Override
    public ICardPaymentTransaction createTransaction(final ICardPaymentVisualEditorListener listener) {

        return new CardTransaction(listener, this);
    }

    @Override
    public void dispose() {
        // Closes the port only when one was supplied and is still open, so a repeated call does
        // nothing.
        if(port != null && port.isOpen())
            port.close();
    } 

    public boolean isActive() {
        return true;
    }

    public String getDescription() {
        return "FirstData VeriFone Vx820 / Vx520, Ingenico iPP350 / iCT220";
    }

    public String getName() {
        return "FirstData";
    }

    public boolean isFeatureWaitForCardSwipe() {
        return false;
    }

    public boolean isDailyReportAvailable() {
        return true;
    }

    @Override
    public boolean isLastTransactionAvailable() {
        return true;
    }

    @Override
    public boolean isParingAvailable() {
        return false;
    }
}
