/*
 * Runs one card payment or refund on a terminal over a serial port and reports the outcome to a
 * card-payment editor and its UI listener. executePayment locks the editor and calls
 * runTransaction; whether that returns or throws ECardPaymentException, it fills in the editor's
 * acceptance, session-finished flag and declined message. runTransaction opens the port and sends
 * one STX…ETX request frame with an XOR checksum. It then waits for a one-byte acknowledgement,
 * reads framed messages until the terminal reports the end, and maps the final outcome to a normal
 * return or an exception. The port, its default timeout and the logger live in the shared
 * TerminalContext; sendAndWaitAck lowers the timeout for a while and then restores
 * terminal.timeout.
 */
package unnamed;

import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

import pl.com.galnolix.cardpayment.ECardPaymentException;
import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.ICardPaymentEditor.CP_Direction;
import pl.com.galnolix.cardpayment.ICardPaymentTransaction;
import pl.com.galnolix.cardpayment.ICardPaymentVisualEditorListener;
import pl.com.galnolix.serialport.ESerialPortException;

class PaymentTransaction implements ICardPaymentTransaction {
    
    /**
     * UI callback used for status text, yes/no questions to the cashier, and locking, unlocking or
     * closing the editor.
     */
    private final ICardPaymentVisualEditorListener listener;
    /**
     * Shared terminal settings read here: serial port, port settings, default timeout,
     * communication type and logger.
     */
    private final TerminalContext terminal;
      
    PaymentTransaction(ICardPaymentVisualEditorListener listener, TerminalContext terminal) {        
        this.listener = listener;
        this.terminal = terminal;
    }
    
    @Override
    public void executePayment(ICardPaymentEditor editor) {
        // Locked before any communication; on success the editor is closed, and on failure it is
        // unlocked again.
        listener.lockEditor();
        listener.setMessage("Komunikacja z terminalem...");
        try {
            terminal.logger.log(Level.FINE, String.format("-> Rozpoczęcie transakcji na kwotę %szł", editor.getAmount().format("0.00")));
            listener.getMSRTrack2("");
            runTransaction(editor.getAmount(), editor.getPOSNumber(), editor.getDirection(), editor.getPOSTransactionNumber(), editor.getCashierNumber()
            );
            terminal.logger.log(Level.FINE, String.format("<- Zakończono transakcję"));

            // Reached only when runTransaction returns without throwing.
            editor.setAcceptance(true);
            editor.setSessionFinished(true);
            editor.setDeclinedMessage("");              
            editor.setAccountNumber("");
            
            listener.setMessage("Transakcja zaakceptowana.");
            // Pauses before closing the editor so the acceptance message stays on screen
            // meanwhile.
            CharsetCode.sleep(1500);
            listener.closeEditor();
            
        } catch (ECardPaymentException exception) {            
            terminal.logger.log(Level.WARNING, "<- " + exception.getMessage());
            
            editor.setAcceptance(false);
            editor.setSessionFinished(true);
            editor.setDeclinedMessage(exception.getMessage());
            editor.setAccountNumber("");
            
            listener.setMessage( exception.getMessage() );
            listener.unlockEditor();
        }

    }

    private void runTransaction(final Amount amount, final int POSNumber, final CP_Direction direction, final int POSTransactionNumber, final int cashierNumber) throws ECardPaymentException {
        try {
            openConnection();

            // This default timeout governs reads of terminal messages; sendAndWaitAck overrides it
            // briefly and sets it back to this value.
            setTimeout(terminal.timeout); //dla komend wysyłanych do terminala

            String messageType = "32"; //transakcja płatnicza
            // POS number padded with '0' on the left to 8 characters, e.g. 12 becomes 00000012.
            String POSnoText = CharsetCode.leftPad(Integer.toString(POSNumber), 8, '0');

            String transactionType = ""; //Z:zwrot P:płatność
            // Any other direction leaves this field empty, so the frame becomes one character
            // shorter.
            if (direction==CP_Direction.CPD_Refund) transactionType = "Z";
            else if (direction==CP_Direction.CPD_Sale) transactionType = "P";

            String currency = "PLN"; //ISO 4217
            // Example: 12.34 zł becomes 1234 minor units, formatted as 000000001234.
            String amountText = amount.convertTo(Amounts.MINOR_UNITS).format("000000000000"); //polecenie: bez separatora miejsc dziesiątych, z przesunięciem, dwa ostatnie znaki reprezentują groszy 
            // Padding an empty string gives twelve '0' characters.
            String triPosTransactionNumber = CharsetCode.leftPad("", 12, '0');
            String transactionIdentification = CharsetCode.leftPad(Integer.toString(POSTransactionNumber), 16, '0');
            String cashierNoText = CharsetCode.leftPad(Integer.toString(cashierNumber), 18, '0');

            // buildFrame joins the fields with no separators, so this argument order is the frame
            // layout and each field must keep its fixed width.
            byte[] outputFrame = buildFrame(messageType, POSnoText, transactionType, currency, amountText, triPosTransactionNumber, transactionIdentification, cashierNoText );

            // Throws unless the terminal answers 0x06, so no messages are read after a rejected
            // frame.
            sendAndWaitAck(outputFrame);

            listener.setMessage("Operacja na kwotę " + amount.format("0.00") + "zł w toku...");

            EcrTerminalMessage terminalMessage = new EcrTerminalMessage();

            // odczyt komunikatów aż do zakończenia transakcji
            while (true) {

                // The loop ends only on EndTransaction or an exception from readResponse; Progress
                // text is passed to the cashier and all other message types are ignored.
                terminalMessage = readResponse();         

                if (terminalMessage.getMessageType() == MessageType.EndTransaction) {
                    // Byte 0x06 is sent back after the end message; it is the same value
                    // sendAndWaitAck accepts as an acknowledgement.
                    final byte[] endTransmission = {(byte) 0x6};
                    writeBytes(endTransmission);
                    break;
                }
                if (terminalMessage.getMessageType() == MessageType.Progress) { //na podstawie informacji postępu transakcji...
                    listener.setMessage(terminalMessage.getText());            //... aktualizujemy kasjera
                }
            }

            // The outcome of the final EndTransaction message decides the result: Success and
            // SuccessByUser return normally, and the listed failure outcomes throw with their own
            // text.
            if (terminalMessage.getOutcome() == TransactionOutcome.Success)
                return;
            if (terminalMessage.getOutcome() == TransactionOutcome.SuccessByUser)
                return;
            if (terminalMessage.getOutcome() == TransactionOutcome.Failed)
                if (terminalMessage.getErrorText() != null)
                    throw new ECardPaymentException("Transakcja zakończona niepowodzeniem: \n"+terminalMessage.getErrorText());
                else throw new ECardPaymentException("Transakcja zakończona niepowodzeniem.");
            if (terminalMessage.getOutcome() == TransactionOutcome.FailedLRC)
                throw new ECardPaymentException("Transakcja zakończona niepowodzeniem.\n "+"Błąd odebranych danych z terminala.");
            if (terminalMessage.getOutcome() == TransactionOutcome.None)
                throw new ECardPaymentException("Transakcja zakończona niepowodzeniem.");
            
        } finally {
            // Runs after exceptions too, including a failure in openConnection, so every attempt
            // ends by closing the connection.
            closeConnection();
        }
    }

    /**
     * Writes the frame with a 5000 ms timeout and reads one reply byte: 0x06 passes, 0x15 reports
     * NAK, 0 reports no reply, and any other byte reports a wrong reply.
     */
    private void sendAndWaitAck(byte[] frame) throws ECardPaymentException {
        try {
            final int timeout = 5000; //milisekund
            setTimeout(timeout);
            writeBytes(frame);
            // Stays 0 when readByte times out, so a timeout takes the "no reply" branch; a
            // received 0x00 byte is reported the same way.
            byte ans = 0;
            try {
                ans = readByte();
                terminal.logger.log(Level.FINEST, "<- " + CharsetCode.toHex(new byte[]{ans}));
            } catch (TimeoutException e) {
                //zobacz niżej w sekcji if
            }
            if (ans != (byte) 0x6) {
                if (ans == (byte) 0x15)
                    throw new ECardPaymentException("Błąd komunikacji z terminalem (NAK)");
                else if (ans == 0)
                    throw new ECardPaymentException("Terminal nie odpowiada");
                else
                    throw new ECardPaymentException("Terminal odpowiada błędnie, sprawdź stan operacji na urządzeniu");

            }
        } finally {
            // Runs even when the check above throws, so the next reads use the default timeout
            // again.
            setTimeout(terminal.timeout); //przywróć domyślny timeout
        }
    }

    /**
     * After each timeout it asks whether the terminal is still working and reads again if so.
     * Otherwise the cashier decides: confirming success parses the text "EndedByUser" into the
     * message, and denying it throws. Port errors from readMessage propagate unchanged.
     */
    private EcrTerminalMessage readResponse() throws ECardPaymentException {
        final EcrTerminalMessage terminalMessage = new EcrTerminalMessage();
        for (;;) {
            try {
                terminalMessage.parse(readMessage());
                break;
            } catch (TimeoutException e) {
                terminal.logger.log(Level.WARNING, "Timeout oczekiwania na terminal");
                if (listener.getYesNo("Terminal dość długo nie odpowiada...\n\n"
                    + "Czy transakcja na terminalu jeszcze trwa?")) {
                    listener.setMessage("Operacja w toku...");
                    continue;
                }
                if (listener.getYesNo("Czy transakcja kartą udała się?\n\n"
                    + "TAK - paragon zostanie zakończony")) {
                    terminal.logger.log(Level.WARNING, "Kasjer ręcznie potwierdził, że transakcja się udała");
                    terminalMessage.parse("EndedByUser"); 
                    break;
                } else {
                    terminal.logger.log(Level.WARNING, "Kasjer ręcznie stwierdził, że transakcja nie powiodła się");
                    throw new ECardPaymentException("Transakcja nie powiodła się.");
                }
            }
        }
        return terminalMessage;
    }

    /**
     * If the first byte is not 0x02, it is returned alone as a one-character string. Otherwise
     * bytes are gathered until 0x03, and a later 0x02 discards what was gathered. The text between
     * the last STX and the ETX is returned without either byte.
     */
    private String readMessage() throws TimeoutException, ECardPaymentException {
        final StringBuffer result = new StringBuffer();
        boolean firstCharacter = true; //czy to pierwszy odczytany znak
        loop:
        for (;;) {
            // A TimeoutException from here leaves the method and is handled by readResponse's
            // retry prompt.
            final byte nextByte = readByte();
            if (firstCharacter && (nextByte != 2)) {
                result.setLength(0);
                result.append((char)nextByte);
                terminal.logger.log(Level.INFO, "<- " + result.toString());
                return result.toString();
            }
            firstCharacter = false;
            switch (nextByte) {
                case 0x02: //jako przedrostek w ramce
                    result.setLength(0);
                    break;
                case 0x03:
                    break loop;
                default:
                    result.append((char) nextByte);
            }
        }
        terminal.logger.log(Level.INFO, "<- " + result.toString());
        return result.toString();
    }

    /**
     * Frame layout is STX, the fields, two hex digits of the XOR of every byte before them (STX
     * included), then ETX. Example: fields "32" give 0x02^0x33^0x32 = 0x03, so the frame is STX
     * "32" "03" ETX.
     */
    private byte[] buildFrame(final String ... messages) {
        final StringBuilder output = new StringBuilder();
        output.append("\2");
        for (final String message : messages) {
            output.append(message);
        }
        String withoutLrc = output.toString();
        output.append(computeLrc(CharsetCode.toBytes(withoutLrc)));
        output.append("\3");
        return CharsetCode.toBytes(output.toString());
    }

    /**
     * XORs all bytes and formats the result as two uppercase hex digits; a negative byte such as
     * -1 gives "FF", and an empty array gives "00".
     */
    public String computeLrc(final byte[] message) {
        byte lrc = 0;
        for (int i=0; i < message.length; ++i) {
            lrc = (byte) (lrc ^ message[i]);
        }
        return String.format("%02X", lrc);
    }

    /**
     * Only comm_type 0 (serial) opens anything; type 1 and any other value throw before a frame is
     * sent.
     */
    private void openConnection() throws ECardPaymentException {
        
        switch (terminal.comm_type) {
            case 0:
                openSerialPort();
                break;
            case 1:
                throw new ECardPaymentException ("Obsługa TCP/IP nie jest jeszcze zaimplementowana.");
            default:
                throw new ECardPaymentException ("Nieznane medium komunikacyjne (TCP/IP, czy RS-232).");
        }
        
    }
    
    private void closeConnection() {
        switch (terminal.comm_type) {
            case 0: 
                closeSerialPort();
                break;
            case 1:
                terminal.logger.log(Level.WARNING, "Obsługa TCP/IP nie jest jeszcze zaimplementowana.");
                break;
            default: 
                terminal.logger.log(Level.WARNING, "Nieznane medium komunikacyjne (TCP/IP, czy RS-232).");
                break;
        }
    }
        
    private void openSerialPort() throws ECardPaymentException {
        try {
            // A port that is already open is reused without reapplying portSettings or the 500
            // timeout; in runTransaction that 500 is replaced right away by terminal.timeout.
            if (!terminal.serialPort.isOpen()) { //jeżeli nie jest jeszcze otwarty...
                terminal.serialPort.open(terminal.portSettings);
                terminal.serialPort.setTimeout(500);
            }
        } catch (ESerialPortException exception) {
            throw new ECardPaymentException("Błąd otwarcia portu szeregowego.",
                    exception);
        }
    }
    
    private void closeSerialPort() {
        if (terminal.serialPort.isOpen())
            terminal.serialPort.close();
    }

    private byte readByte() throws TimeoutException, ECardPaymentException {
        int comm_type = 0;
        
        if (comm_type == 0) {
            try {
                if (!terminal.serialPort.isOpen())
                    throw new ECardPaymentException("Próba odczytu znaku z nieotwartego portu.");
                final byte result = terminal.serialPort.readByte();
                // A read that returns with zero bytes read counts as a timeout, not as data;
                // serial port errors are wrapped in ECardPaymentException.
                if (terminal.serialPort.getBytesRead() == 0)
                    throw new TimeoutException("Terminal nie odpowiada.");
                return result;
            } catch (ESerialPortException exception) {
                throw new ECardPaymentException("Błąd komunikacji.", exception);
            }
        } else if (comm_type == 1) {
            throw new ECardPaymentException("Nieoprogramowane medium komunikacyjne TCP/IP.");
        }
        else throw new ECardPaymentException("Nieznane medium komunikacyjne (TCP/IP, czy RS-232).");
    }

    private void writeBytes(final byte[] bytes) throws ECardPaymentException {
        
        // Every outgoing frame is logged as hex before the write is attempted.
        terminal.logger.log(Level.INFO, "-> " + CharsetCode.toHex(bytes));

        int comm_type = 0;
        
        if (comm_type == 0) {
            if (terminal.serialPort.isOpen()) {
                try {            
                    terminal.serialPort.write(bytes, true);
                } catch (ESerialPortException exception) {
                    throw new ECardPaymentException("Błąd wysyłania danych do terminala.", exception);
                }
            } else {
                throw new ECardPaymentException("Próba wysłania znaków na nieotwarty port.");
            }
        } else if (comm_type == 1) {
            throw new ECardPaymentException("Nieoprogramowane medium komunikacyjne TCP/IP.");
        }
        else throw new ECardPaymentException("Nieznane medium komunikacyjne (TCP/IP, czy RS-232).");
    }

    private void setTimeout(final int timeout) {
        
        int comm_mode = 0;
        
        if (comm_mode == 0) {
            terminal.serialPort.setTimeout(timeout);
        } else if (comm_mode == 1) {
            //obsługa sockets
        }
        
    }

    /**
     * Delegates to the shared terminal context.
     */
    @Override
    public boolean isLastTransactionAvailable() {
        return terminal.isLastTransactionAvailable();
    }
    
}
