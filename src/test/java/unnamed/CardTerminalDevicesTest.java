package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.com.galnolix.cardpayment.ICardPaymentEditor;
import pl.com.galnolix.cardpayment.ICardPaymentEditor.CP_Direction;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.IEFTPrintableData;
import pl.com.galnolix.cardpayment.ICardPaymentService;
import pl.com.galnolix.cardpayment.ICardPaymentVisualEditorListener;
import pl.com.galnolix.cardpayment.TCardPaymentFactory;
import pl.com.galnolix.serialport.SerialPortFactory;

/**
 * Card terminals of the cashier against terminals that stand on this machine: the TCP terminal
 * (TerminalConnection's messages on ports 5188 and 5189) and the serial ECR terminal (STX/ETX
 * frames with their LRC) through the network serial port.
 */
class CardTerminalDevicesTest {

    private static final AppLogger LOG = PropertyReader.createLogger("TEST", (AppLogger) null);

    /** The cashier's side of the card dialog: keeps the messages, answers no. */
    static class Cashier implements ICardPaymentVisualEditorListener {
        final List<String> messages = new ArrayList<>();
        /** The answers to the yes/no questions, in order; no once they run out. */
        final List<Boolean> answers = new ArrayList<>();
        public void lockEditor() { }
        public void unlockEditor() { }
        public void closeEditor() { }
        public void setMessage(String message) { messages.add(message); }
        public boolean getYesNo(String question) { return !answers.isEmpty() && answers.remove(0); }
        public String getMSRTrack2(String prompt) { return ""; }
        public void showErrorMessage(String message, Exception cause) { messages.add(message); }
        public IVEExtInfo getExtInfo(EVEDialogType type, String title, String prompt, EVEInputMode mode,
                int maxLength, int timeoutSeconds, EVEAuthorityLevel level, IVEShouldBreakListener breakListener) {
            return null;
        }
    }

    /** The slip printer: the terminals here print nothing. */
    private static final ICardPaymentPrinter slipPrinter = (ICardPaymentPrinter) Proxy.newProxyInstance(
            ICardPaymentPrinter.class.getClassLoader(), new Class<?>[] { ICardPaymentPrinter.class }, (p, m, a) -> null);

    private static ICardPaymentEditor editor(CP_Direction direction, String amount) {
        return TCardPaymentFactory.createCardPaymentEditor(direction, false, Amounts.parse(amount), null, 7, 15, 3,
                "Kasjer", null, "", null, null, null, null);
    }

    /** Accepts connections on the port and answers each whole message with what reply gives. */
    private static Thread serve(ServerSocket server, Function<TerminalMessage, byte[]> reply) {
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    OutputStream out = socket.getOutputStream();
                    while (true) {
                        byte[] head = in.readNBytes(8);
                        if (head.length < 8) {
                            break;
                        }
                        int length = (head[0] & 0xFF) | (head[1] & 0xFF) << 8 | (head[2] & 0xFF) << 16 | (head[3] & 0xFF) << 24;
                        ByteArrayOutputStream whole = new ByteArrayOutputStream();
                        whole.write(head);
                        whole.write(in.readNBytes(length));
                        TerminalMessage message = new TerminalMessage();
                        message.parse(whole.toByteArray());
                        byte[] answer = reply.apply(message);
                        if (answer != null) {
                            out.write(answer);
                        }
                    }
                } catch (IOException e) {
                    // the connection or the server closed
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static DataElement binary(int tag, int length, int value) {
        DataElement element = new DataElement();
        element.setBinaryValue(new byte[] { (byte) (tag >>> 24), (byte) (tag >>> 16), (byte) (tag >>> 8), (byte) tag },
                length, value);
        return element;
    }

    /** The terminal's port, once the operation before no longer holds it. */
    private static ServerSocket listen(int port) throws Exception {
        ServerSocket[] bound = new ServerSocket[1];
        ProgramDatabaseTest.await(() -> {
            try {
                bound[0] = new ServerSocket(port);
                return true;
            } catch (java.net.BindException e) {
                return false;
            }
        });
        return bound[0];
    }

    /** Runs one operation against a terminal that ends it with the result code. */
    private static List<TerminalMessage> runOnTerminal(ICardPaymentEditor editor, Cashier cashier, int resultCode,
            boolean cashbackEnabled, ICardPaymentPrinter.PRINT_MODE printMode, ICardPaymentPrinter printer)
            throws Exception {
        List<TerminalMessage> received = java.util.Collections.synchronizedList(new ArrayList<>());
        boolean[] busy = { false };
        try (ServerSocket commands = listen(5188); ServerSocket status = listen(5189)) {
            serve(status, message -> TerminalMessage.build("", binary(524292, 1, busy[0] ? 2 : 1)));
            serve(commands, message -> {
                received.add(message);
                if (message.getType() == 0x0200) {
                    busy[0] = true;
                    int number = Integer.parseInt(message.getFields().get(0).getStringValue());
                    DataElement card = new DataElement();
                    card.setTextValue(new byte[] { 0, 2, 0, 0x11 }, 20, "VISA");
                    DataElement approval = new DataElement();
                    approval.setTextValue(new byte[] { 0, 2, 0, 0x15 }, 6, "A1B2C3");
                    return TerminalMessage.build("0201", binary(0x00020000, 1, number), binary(0x0002000E, 1, resultCode),
                            card, approval);
                }
                if (message.getType() == 0x0100) {
                    // a card that the terminal can pay with, but without cashback
                    return TerminalMessage.build("0101", binary(131127, 1, 1), binary(131128, 1, 0));
                }
                return TerminalMessage.build("1901");
            });
            TerminalConfig config = new TerminalConfig(LOG, LOG, "127.0.0.1", 2000, false, System.getProperty("java.io.tmpdir"),
                    printer, null, printMode, cashbackEnabled, null);
            try {
                new CardTerminalTransaction(cashier, config).executePayment(editor);
                // the terminal takes the last message after the program has gone on
                ProgramDatabaseTest.await(() -> !received.isEmpty() && received.get(received.size() - 1).getType() == 0x0200);
            } finally {
                config.serverSocket5190.close();
            }
        }
        return received;
    }

    @Test
    void cardSaleOverTcpIsAcceptedWhenTheTerminalEchoesItsNumber() throws Exception {
        ICardPaymentEditor editor = editor(CP_Direction.CPD_Sale, "12.34");
        Cashier cashier = new Cashier();
        List<IEFTPrintableData> pinSlips = new ArrayList<>();
        ICardPaymentPrinter slips = (ICardPaymentPrinter) Proxy.newProxyInstance(ICardPaymentPrinter.class.getClassLoader(),
                new Class<?>[] { ICardPaymentPrinter.class }, (p, m, a) -> {
                    if (m.getName().equals("printRTAP")) {
                        pinSlips.add((IEFTPrintableData) a[0]);
                    }
                    return null;
                });
        List<TerminalMessage> received = runOnTerminal(editor, cashier, 0, false, ICardPaymentPrinter.PRINT_MODE.ORIGINAL_AND_COPY, slips);

        assertEquals(0x1900, received.get(0).getType());
        TerminalMessage sale = received.get(1);
        assertEquals(0x0200, sale.getType());
        assertEquals("000000001234", sale.getFields().get(1).getStringValue());
        assertTrue(editor.isAcceptance());
        assertTrue(cashier.messages.contains("Transakcja zaakceptowana."));
        // the PIN slip and its copy carry what the terminal answered
        assertEquals(2, pinSlips.size());
        assertEquals("VISA", pinSlips.get(0).getCardName());
        assertEquals("A1B2C3()", pinSlips.get(0).getApprovalCode());
        assertEquals(1234, pinSlips.get(0).getAmountTransaction());
    }

    @Test
    void refundRefusedByTheTerminalIsDeclinedWithItsReason() throws Exception {
        ICardPaymentEditor editor = editor(CP_Direction.CPD_Refund, "5.00");
        runOnTerminal(editor, new Cashier(), 7, false, ICardPaymentPrinter.PRINT_MODE.NONE, slipPrinter);

        assertFalse(editor.isAcceptance());
        assertEquals("anulowano", editor.getDeclinedMessage());
    }

    @Test
    void saleIsAcceptedAfterTheReportOfTheDayBeforeThatTheTerminalAskedForOnTheWay() throws Exception {
        ICardPaymentEditor editor = editor(CP_Direction.CPD_Sale, "12.34");
        CountDownLatch reported = new CountDownLatch(1);
        boolean[] busy = { false };
        try (ServerSocket commands = listen(5188); ServerSocket status = listen(5189); ServerSocket reports = listen(5191)) {
            serve(status, message -> TerminalMessage.build("", binary(524292, 1, busy[0] ? 2 : 1)));
            serve(reports, message -> {
                reported.countDown();
                return TerminalMessage.build("0901", binary(0x00020000, 1, Integer.parseInt(message.getFields().get(0).getStringValue())));
            });
            serve(commands, message -> {
                if (message.getType() != 0x0200) {
                    return TerminalMessage.build("1901");
                }
                busy[0] = true;
                // before the sale's result the terminal finds no report of the day before
                try (Socket lane = new Socket("127.0.0.1", 5190)) {
                    lane.getOutputStream().write(TerminalMessage.build("0D00"));
                    reported.await(30, TimeUnit.SECONDS);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                int number = Integer.parseInt(message.getFields().get(0).getStringValue());
                return TerminalMessage.build("0201", binary(0x00020000, 1, number), binary(0x0002000E, 1, 0));
            });
            TerminalConfig config = new TerminalConfig(LOG, LOG, "127.0.0.1", 2000, false, System.getProperty("java.io.tmpdir"),
                    slipPrinter, null, ICardPaymentPrinter.PRINT_MODE.NONE, false, null);
            try {
                new CardTerminalTransaction(new Cashier(), config).executePayment(editor);
            } finally {
                config.serverSocket5190.close();
            }
        }
        assertEquals(0, reported.getCount());
        assertTrue(editor.isAcceptance(), editor.getDeclinedMessage());
    }

    @Test
    void terminalIsAnsweredOnThePortsOfTheLaneAfterItDroppedAConnectionThere() throws Exception {
        ICardPaymentEditor editor = editor(CP_Direction.CPD_Sale, "12.34");
        List<Integer> answered = java.util.Collections.synchronizedList(new ArrayList<>());
        boolean[] busy = { false };
        try (ServerSocket commands = listen(5188); ServerSocket status = listen(5189)) {
            serve(status, message -> TerminalMessage.build("", binary(524292, 1, busy[0] ? 2 : 1)));
            serve(commands, message -> {
                if (message.getType() != 0x0200) {
                    return TerminalMessage.build("1901");
                }
                busy[0] = true;
                // during the sale the terminal drops a connection to each port of the lane, then comes back with a message
                for (int port : new int[] { 5187, 5190 }) {
                    try {
                        new Socket("127.0.0.1", port).close();
                        try (Socket lane = new Socket("127.0.0.1", port)) {
                            lane.setSoTimeout(5000);
                            lane.getOutputStream().write(TerminalMessage.build(port == 5187 ? "2100" : "0200"));
                            answered.add(lane.getInputStream().readNBytes(8).length);
                        }
                    } catch (IOException e) {
                        answered.add(-1);
                    }
                }
                int number = Integer.parseInt(message.getFields().get(0).getStringValue());
                return TerminalMessage.build("0201", binary(0x00020000, 1, number), binary(0x0002000E, 1, 0));
            });
            TerminalConfig config = new TerminalConfig(LOG, LOG, "127.0.0.1", 2000, false, System.getProperty("java.io.tmpdir"),
                    slipPrinter, null, ICardPaymentPrinter.PRINT_MODE.NONE, false, null);
            try {
                new CardTerminalTransaction(new Cashier(), config).executePayment(editor);
            } finally {
                config.serverSocket5190.close();
            }
        }
        assertEquals(List.of(8, 8), answered);
        assertTrue(editor.isAcceptance(), editor.getDeclinedMessage());
    }

    @Test
    void saleIsDeclinedBeforeItReachesTheTerminalWhileThePortOfItsConfirmationsIsTaken() throws Exception {
        ICardPaymentEditor editor = editor(CP_Direction.CPD_Sale, "12.34");
        List<TerminalMessage> received = java.util.Collections.synchronizedList(new ArrayList<>());
        try (ServerSocket taken = listen(5187); ServerSocket commands = listen(5188); ServerSocket status = listen(5189)) {
            serve(status, message -> TerminalMessage.build("", binary(524292, 1, 1)));
            serve(commands, message -> {
                received.add(message);
                return TerminalMessage.build("1901");
            });
            TerminalConfig config = new TerminalConfig(LOG, LOG, "127.0.0.1", 2000, false, System.getProperty("java.io.tmpdir"),
                    slipPrinter, null, ICardPaymentPrinter.PRINT_MODE.NONE, false, null);
            try {
                new CardTerminalTransaction(new Cashier(), config).executePayment(editor);
            } finally {
                config.serverSocket5190.close();
            }
        }
        assertFalse(editor.isAcceptance());
        assertEquals("Błąd podczas otwierania portu 5187", editor.getDeclinedMessage());
        assertTrue(received.isEmpty());
    }

    @Test
    void saleIsCancelledOnTheTerminalWhenTheCardHasNoCashbackAndTheCashierStops() throws Exception {
        ICardPaymentEditor editor = editor(CP_Direction.CPD_Sale, "50.00");
        Cashier cashier = new Cashier();
        cashier.answers.addAll(List.of(true, false)); // cashback wanted; no plain sale then
        List<TerminalMessage> received = runOnTerminal(editor, cashier, 0, true, ICardPaymentPrinter.PRINT_MODE.NONE, slipPrinter);

        TerminalMessage cancel = received.get(received.size() - 1);
        assertEquals(0x0200, cancel.getType());
        assertEquals("Anulowanie", cancel.getFields().get(3).getStringValue());
        assertFalse(editor.isAcceptance());
        assertEquals("Operacja anulowana z powodu braku obsługi CashBack przez kartę.", editor.getDeclinedMessage());
    }

    /** The serial terminal: acknowledges the payment frame, then sends a progress and an end frame. */
    private static String runOnEcr(ICardPaymentEditor editor, String endFrameText, boolean spoilLrc) throws Exception {
        StringBuilder request = new StringBuilder();
        try (ServerSocket server = new ServerSocket(0)) {
            Thread terminal = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    OutputStream out = socket.getOutputStream();
                    int b;
                    while ((b = in.read()) != 3) {
                        request.append((char) b);
                    }
                    out.write(6);
                    out.write(frame("33Autoryzacja", false));
                    out.write(frame(endFrameText, spoilLrc));
                    in.read(); // the terminal's end is acknowledged
                } catch (IOException e) {
                    // the program closed the port
                }
            });
            terminal.start();
            Path conf = Files.createTempFile("ecr", ".conf");
            conf.toFile().deleteOnExit();
            Files.writeString(conf, "[UposEcr]\nECR_ConnectString=127.0.0.1:" + server.getLocalPort() + "\nECR_WaitTimeoutSec=3\n");
            CardPaymentServiceFactory.createService(SerialPortFactory.createNetworkPort(),
                    new PrinterOutput(ParamsRegistry.load(conf.toString()), "UposEcr"), null, null, LOG, LOG, false, "", null, false)
                    .createTransaction(new Cashier()).executePayment(editor);
            terminal.join(5000);
        }
        return request.toString();
    }

    private static byte[] frame(String text, boolean spoilLrc) {
        int lrc = 2;
        for (char c : text.toCharArray()) {
            lrc ^= c;
        }
        return CharsetCode.toBytes("\2" + text + String.format("%02X", spoilLrc ? lrc ^ 1 : lrc) + "\3");
    }

    @Test
    void ecrPaymentFrameCarriesItsLrcAndTheEndFrameAcceptsIt() throws Exception {
        ICardPaymentEditor editor = editor(CP_Direction.CPD_Sale, "12.34");
        String request = runOnEcr(editor, "340", false);

        String body = request.substring(0, request.length() - 2);
        assertTrue(body.startsWith("\u000232" + "00000007" + "P" + "PLN" + "000000001234"));
        int lrc = 0;
        for (char c : body.toCharArray()) {
            lrc ^= c;
        }
        assertEquals(String.format("%02X", lrc), request.substring(request.length() - 2));
        assertTrue(editor.isAcceptance());
    }

    @Test
    void ecrEndFrameWithAWrongLrcIsRefused() throws Exception {
        ICardPaymentEditor editor = editor(CP_Direction.CPD_Sale, "1.00");
        runOnEcr(editor, "340", true);

        assertFalse(editor.isAcceptance());
        assertTrue(editor.getDeclinedMessage().contains("Błąd odebranych danych z terminala."));
    }

    @Test
    void ecrEndFrameOfAFailedPaymentCarriesTheTerminalsReason() throws Exception {
        ICardPaymentEditor editor = editor(CP_Direction.CPD_Refund, "1.00");
        String request = runOnEcr(editor, "341Brak srodkow", false);

        assertTrue(request.startsWith("\u00023200000007Z"));
        assertFalse(editor.isAcceptance());
        assertEquals("Transakcja zakończona niepowodzeniem: \nBrak srodkow", editor.getDeclinedMessage());
    }

    @Test
    void firstDataSaleGoesToTheTerminalAtTheAddressOfTheSettings(@TempDir Path dir) throws Exception {
        List<TlvField[]> requests = new ArrayList<>();
        try (ServerSocket server = new ServerSocket(0)) {
            Thread terminal = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    byte[] head = in.readNBytes(2);
                    requests.add(TlvField.fromBody(in.readNBytes((head[0] & 0xFF) << 8 | head[1] & 0xFF)));
                    socket.getOutputStream().write(TlvField.toMessage(TlvField.text(0x8A, "00"),
                            TlvField.text(6660, "VISA"), TlvField.text(6661, "4111111111111111"), TlvField.text(6664, "A1B2C3"), TlvField.bcd(154, 240301, 3)));
                    in.read();
                } catch (IOException e) {
                    // the program closed the connection
                }
            });
            terminal.start();
            Path conf = dir.resolve("pcpos7.conf");
            Files.writeString(conf, "[UposEft]\nFData_IP=127.0.0.1\nFData_Port=" + server.getLocalPort() + "\n");
            ICardPaymentService service = ServiceFactory.create(null, new PrinterOutput(ParamsRegistry.load(conf.toString()), "UposEft"),
                    slipPrinter, null, LOG, LOG, false, "");
            ICardPaymentEditor editor = editor(CP_Direction.CPD_Sale, "12.34");
            service.createTransaction(new Cashier()).executePayment(editor);
            terminal.join(5000);

            assertTrue(editor.isAcceptance());
        }
        TlvField amount = requests.get(0)[1];
        assertEquals(0x9F02, amount.getTag());
        assertEquals(1234, amount.getInt());
    }
}
