package unnamed;

import pl.com.galnolix.cardpayment.ICardPaymentPrintContainer;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter;
import pl.com.galnolix.cardpayment.ICardPaymentService;
import pl.com.galnolix.cardpayment.ICardPaymentTransaction;
import pl.com.galnolix.cardpayment.ICardPaymentVisualEditorListener;
import pl.com.galnolix.serialport.ISerialPort;

/**
 * The card terminal on a serial link (ECR protocol, STX/ETX frames): each transaction runs as a
 * {@link PaymentTransaction} on the port. Its settings: ECR_TypeConnection (RS232, the only link
 * the transactions open, or Ethernet), ECR_ConnectString (the port's connect string) and
 * ECR_WaitTimeoutSec (how long the terminal may take to answer).
 */
class CardPaymentServiceImpl implements ICardPaymentService {

    private static final String DEFAULT_CONNECT_STRING = "Port:COM4|Speed:BR__9600|Parity:PARITY_NONE|StopBits:STOPBITS_1|DataBits:DATABITS_8";

    private final ISerialPort port;
    private final AppLogger logger;
    private final String connectString;
    private final int connectionType;
    private final int waitTimeoutMs;

    CardPaymentServiceImpl(ISerialPort port, PrinterOutput settings, ICardPaymentPrinter printer,
            ICardPaymentPrintContainer printContainer, AppLogger logger, boolean cwL, String tf, FieldLayout layout,
            boolean usePass) {
        this.port = port;
        this.logger = logger;
        this.connectionType = settings.getString("ECR_TypeConnection", "RS232").equals("RS232") ? 0 : 1;
        this.connectString = settings.getString("ECR_ConnectString", DEFAULT_CONNECT_STRING);
        this.waitTimeoutMs = settings.getInt("ECR_WaitTimeoutSec", 60) * 1000;
    }

    @Override
    public ICardPaymentTransaction createTransaction(ICardPaymentVisualEditorListener listener) {
        return new PaymentTransaction(listener, new TerminalContext(logger, port, connectString, waitTimeoutMs, connectionType));
    }

    @Override
    public String getName() {
        return "ECR";
    }

    @Override
    public boolean isFeatureWaitForCardSwipe() {
        return false;
    }

    @Override
    public boolean isLastTransactionAvailable() {
        return false;
    }

    @Override
    public boolean isParingAvailable() {
        return false;
    }

    @Override
    public void dispose() {
        if (port != null && port.isOpen())
            port.close();
    }
}
