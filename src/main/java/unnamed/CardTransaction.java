/*
 * Runs one card sale or refund on the terminal and reports the outcome on the payment editor. The
 * editor is locked first, a port is opened from the service's settings, a TLV request is written,
 * and one length-prefixed reply is read and parsed into fields. The slip builder reads the reply,
 * and the result field must equal "00". On approval the slip is printed and the editor closed; on
 * a refusal or port error the editor is marked declined and unlocked. The port is closed in every
 * case.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.logging.Level;

import pl.com.galnolix.cardpayment.ECardPaymentException;
import pl.com.galnolix.cardpayment.ECardPaymentPrinterException;
import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.ICardPaymentEditor.CP_Direction;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.PRINT_TYPE;
import pl.com.galnolix.cardpayment.ICardPaymentTransaction;
import pl.com.galnolix.cardpayment.ICardPaymentVisualEditorListener;
import pl.com.galnolix.cardpayment.TCardPaymentTools;
import pl.com.galnolix.serialport.ESerialPortException;
import pl.com.galnolix.serialport.ISerialPort;
import pl.com.galnolix.serialport.SerialPortFactory;

/**
 * A sale or refund on a FirstData terminal, reached over Ethernet at the address of the settings
 * (FData_IP, FData_Port) or over its serial line (FData_RS232ConnectString). The request holds the
 * operation (EMV 0x9C: 0 sale, 20 refund), the amount in grosze (0x9F02) and the POS transaction
 * number (6913); the terminal answers with the result (0x8A, "00" when approved) and the fields of
 * the slip, which ReceiptDataBuilder reads and the slip printer prints.
 */
class CardTransaction implements ICardPaymentTransaction {

    private final ICardPaymentVisualEditorListener listener;
    /**
     * Supplies the connection type, serial connect string, network address, read timeout, print
     * mode, printer and logger.
     */
    private final FirstDataService service;

    CardTransaction(ICardPaymentVisualEditorListener listener, FirstDataService service) {
        this.listener = listener;
        this.service = service;
    }

    @Override
    public void executePayment(ICardPaymentEditor editor) {
        listener.lockEditor();
        listener.setMessage("Komunikacja z terminalem...");
        ReceiptDataBuilder receipt = new ReceiptDataBuilder(editor);
        // Connection type 0 reuses the service's own serial port; any other value creates a new
        // network port for each payment.
        ISerialPort port = service.connectionType == 0 ? service.port : SerialPortFactory.createNetworkPort();
        try {
            // Other directions are refused before the port is opened, so they reach the catch
            // below and are reported as a decline.
            if (editor.getDirection() != CP_Direction.CPD_Sale && editor.getDirection() != CP_Direction.CPD_Refund) {
                throw new ECardPaymentException("Operacja nieobsługiwana przez terminal FirstData");
            }
            // A serial port gets the connect string; a network port gets the address and port
            // joined as "address:port".
            port.open(service.connectionType == 0 ? service.connectString : service.ipAddress + ":" + service.tcpPort);
            port.setTimeout(service.waitTimeoutMs);
            // The direction becomes a one-byte BCD field, 20 for a refund and 0 for a sale; the
            // amount is a six-byte BCD field; the POS transaction number is sent as text.
            byte[] request = TlvField.toMessage(
                    TlvField.bcd(0x9C, editor.getDirection() == CP_Direction.CPD_Refund ? 20 : 0, 1),
                    TlvField.bcd(0x9F02, editor.getAmount().round(2).shift(0).toLong(), 6),
                    TlvField.text(6913, Integer.toString(editor.getPOSTransactionNumber())));
            service.fdaConfig.log(Level.INFO, "-> " + CharsetCode.toHex(request));
            port.write(request, true);
            listener.setMessage("Operacja na kwotę " + editor.getAmount().format("0.00") + "zł w toku...");
            TlvField[] answer = TlvField.fromBody(readMessage(port));
            ArrayList<TlvField[]> records = new ArrayList<>();
            records.add(answer);
            receipt.parseResponse(records);
            // Starting empty means a reply without tag 0x8A fails the check below; if the tag
            // repeats, the last one wins.
            String result = "";
            for (TlvField field : answer) {
                if (field.getTag() == 0x8A) {
                    result = field.getString();
                }
            }
            if (!result.equals("00")) {
                throw new ECardPaymentException("Transakcja odrzucona przez terminal (" + result + ")");
            }
            // A failed slip print is only shown to the operator; the payment still counts as
            // accepted.
            try {
                TCardPaymentTools.print(service.printMode, PRINT_TYPE.PIN, service.printer, null,
                        receipt.getPrintableData(true), listener);
            } catch (ECardPaymentPrinterException e) {
                listener.showErrorMessage("Transakcja zakończona pomyślnie! Nie udał się tylko wydruk potwierdzenia.", e);
            }
            editor.setAcceptance(true);
            editor.setSessionFinished(true);
            editor.setDeclinedMessage("");
            editor.setAccountNumber("");
            listener.setMessage("Transakcja zaakceptowana.");
            listener.closeEditor();
        } catch (ECardPaymentException | ESerialPortException e) {
            service.fdaConfig.log(Level.WARNING, "<- " + e.getMessage());
            editor.setAcceptance(false);
            editor.setSessionFinished(true);
            editor.setDeclinedMessage(e.getMessage());
            editor.setAccountNumber("");
            listener.setMessage(e.getMessage());
            // Unlocking, rather than closing, leaves the editor open so the cashier can retry or
            // cancel.
            listener.unlockEditor();
        } finally {
            // The port may never have opened, for example on an unsupported direction or a failed
            // open.
            if (port.isOpen()) {
                port.close();
            }
        }
    }

    /** The body of one message: its length (2 bytes), then as many bytes. */
    private byte[] readMessage(ISerialPort port) throws ESerialPortException, ECardPaymentException {
        // The length is big-endian: the bytes 0x01 0x02 give 258. Masking with 0xFF stops a byte
        // such as 0x80 from sign-extending to -128. A length of 0 gives an empty body.
        int length = (readByte(port) & 0xFF) << 8 | readByte(port) & 0xFF;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < length; i++) {
            body.write(readByte(port));
        }
        service.fdaConfig.log(Level.INFO, "<- " + CharsetCode.toHex(body.toByteArray()));
        return body.toByteArray();
    }

    private byte readByte(ISerialPort port) throws ESerialPortException, ECardPaymentException {
        byte b = port.read();
        // A zero byte count means nothing arrived within the timeout, so the byte returned is
        // meaningless and the read ends as an unresponsive terminal.
        if (port.getBytesRead() == 0) {
            throw new ECardPaymentException("Terminal nie odpowiada.");
        }
        return b;
    }

    @Override
    public boolean isLastTransactionAvailable() {
        return service.isLastTransactionAvailable();
    }
}
