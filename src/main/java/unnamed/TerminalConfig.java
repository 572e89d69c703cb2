package unnamed;

import java.io.IOException;
import java.net.ServerSocket;

import pl.com.galnolix.cardpayment.ICardPaymentPrinter;

/**
 * The settings of a card terminal reached over TCP, which CardTerminalTransaction runs with: the
 * terminal's address, the key store of its TLS link, the slips' printer and the day report's
 * file. The server on port 5190, where the terminal sends its requests, is started here once.
 */
class TerminalConfig {

    final AppLogger logger;
    final AppLogger reportLogger;
    final String host;
    final int timeout;
    final boolean sslEnabled;
    final String keyStorePath;
    final ServerSocket serverSocket5190;
    final ICardPaymentPrinter printer;
    final Object printerOptions;
    final ICardPaymentPrinter.PRINT_MODE printMode;
    final boolean cashbackEnabled;
    final String reportFile;

    TerminalConfig(AppLogger logger, AppLogger reportLogger, String host, int timeout, boolean sslEnabled,
            String keyStorePath, ICardPaymentPrinter printer, Object printerOptions,
            ICardPaymentPrinter.PRINT_MODE printMode, boolean cashbackEnabled, String reportFile) throws IOException {
        this.logger = logger;
        this.reportLogger = reportLogger;
        this.host = host;
        this.timeout = timeout;
        this.sslEnabled = sslEnabled;
        this.keyStorePath = keyStorePath;
        this.serverSocket5190 = new ServerSocket(5190);
        this.printer = printer;
        this.printerOptions = printerOptions;
        this.printMode = printMode;
        this.cashbackEnabled = cashbackEnabled;
        this.reportFile = reportFile;
    }

    /** The terminal gives no copy of its last transaction over this link. */
    boolean isLastTransactionAvailable() {
        return false;
    }
}
