package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.cardpayment.ECardPaymentPrinterException;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter;
import pl.com.galnolix.serialport.ESerialPortException;
import pl.com.galnolix.serialport.ISerialPort;

/**
 * What the fiscal printers' protocols ({@link BasePrinter}, {@link FptPrinterBase}) share: the
 * printer's port, on which each sequence goes out (and to the event log, where [PrimaryFiscalPrinterParams]
 * LoggingLevel asks) and the printer's answer is read byte by byte until the protocol finds it whole,
 * and the receipt's footer lines.
 */
abstract class SerialPrinter implements FiscalPrinter, ICardPaymentPrinter {

    /** How long the printer may take to answer a command, in milliseconds. */
    private static final int ANSWER_TIMEOUT = 10000;

    private static final int READ_TIMEOUT = 200;

    protected final AppLogger appLogger;

    private final ISerialPort serial;

    /** Whether each sequence is written to the event log ([PrimaryFiscalPrinterParams] LoggingLevel). */
    private final boolean tracing;

    /** The lines under the receipt ([PrimaryFiscalPrinterParams] AddLine1 to AddLine3). */
    protected final String[] footerLines;

    protected SerialPrinter(PrinterOutput output, PrinterOutput log, AppLogger appLogger, ISerialPort serial) {
        this.appLogger = appLogger;
        this.serial = serial;
        this.tracing = !"NONE".equalsIgnoreCase(log.getString("LoggingLevel", "NONE"));
        this.footerLines = new String[] { output.getString("AddLine1", ""), output.getString("AddLine2", ""),
                output.getString("AddLine3", "") };
        serial.setTimeout(READ_TIMEOUT);
    }

    /** The text as the printer takes it: no control characters, Polish letters without marks. */
    protected String encodeText(String text) {
        return CharsetCode.convert(CharsetCode.sanitize(text), Charset.ASCII);
    }

    /** Each card slip is closed by itself, so nothing stays open between slips. */
    @Override
    public void freePrinter(boolean cut, boolean accepted, String text) throws ECardPaymentPrinterException {
        if (text != null && !text.isEmpty())
            appLogger.log(Level.INFO, text);
    }

    /** Writes an answer taken from the printer to the event log, where it is asked for. */
    protected void traceAnswer(Object answer) {
        if (tracing)
            appLogger.log(Level.INFO, "<- " + answer);
    }

    /** Writes the bytes to the printer's port; shown is what the event log shows of them. */
    protected void write(byte[] bytes, Object shown) throws FiscalException {
        try {
            if (tracing)
                appLogger.log(Level.INFO, "-> " + shown);
            serial.write(bytes, true);
        } catch (Exception e) {
            throw new FiscalException("Błąd komunikacji z drukarką: " + e.getMessage(), e);
        }
    }

    /** Reads the printer's answer, byte by byte, until {@link #answerEnd} finds it whole. */
    protected String readAnswer() throws FiscalException {
        StringBuilder answer = new StringBuilder();
        long deadline = System.currentTimeMillis() + ANSWER_TIMEOUT;
        try {
            while (System.currentTimeMillis() < deadline) {
                byte b = serial.read();
                if (serial.getBytesRead() == 0)
                    continue;
                answer.append((char) (b & 0xff));
                String whole = answerEnd(answer);
                if (whole != null)
                    return whole;
            }
        } catch (ESerialPortException | RuntimeException e) {
            throw new FiscalException("Błąd komunikacji z drukarką: " + e.getMessage(), e);
        }
        throw new FiscalException("Brak odpowiedzi z drukarki");
    }

    /** The answer, once the bytes read so far end one; else null. */
    protected abstract String answerEnd(StringBuilder answer) throws FiscalException;

    private boolean reportPrinted = false;

    @Override
    public void printDailyReport() throws FiscalException {
        reportPrinted = false;
        sendDailyReport();
        reportPrinted = true;
    }

    @Override
    public boolean wasReportPrinted() {
        return reportPrinted;
    }

    @Override
    public boolean countersAtZero() throws FiscalException {
        return receiptsClosedToday() == 0;
    }

    @Override
    public void finish() {
        pl.com.galnolix.pcpos7.application.main.MainServices.getInstance().getPrinterManager().release();
    }

    /** The protocol's command of the daily report. */
    protected abstract void sendDailyReport() throws FiscalException;

    /** The receipts that the printer closed since its last daily report. */
    protected abstract int receiptsClosedToday() throws FiscalException;
}
