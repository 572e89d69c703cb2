package pl.com.galnolix.cashierevents;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Amount;

/**
 * Stand-in for the maker's cashier events library: its export to a TCP/IP server (the local
 * configuration's [CashierEvents] TCPIP, TCPIPHost, TCPIPPort, LineSeparator). Each event goes as
 * one text line, fields parted by ';': an item added (+), taken off (-) and a document closed
 * (END). The lines are sent one connection each, in their order, off the caller's thread; a
 * server that does not answer loses the line. The serial and HTTP exports are not stood in for.
 */
public class EventExport implements EventSink {

    private final String host;
    private final int port;
    private final byte[] separator;
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "CashierEvents");
        thread.setDaemon(true);
        return thread;
    });

    public EventExport(String host, int port, byte[] separator) {
        this.host = host;
        this.port = port;
        this.separator = separator;
    }

    public void a(int vatRate, Object info1, String name, String code, Amount quantity, Amount netValue, Object info2,
            Amount grossValue, Object item, CashierEventListener listener) {
        send("+", code, name, quantity, grossValue);
    }

    public void a(int vatRate, Object info1, String name, String code, Amount quantity, Amount netValue, Object info2,
            Amount grossValue, Object item, boolean complex, CashierEventListener listener) {
        send("+", code, name, quantity, grossValue);
    }

    public void b(int vatRate, Object info1, String code, String name, Amount quantity, Amount netValue, Object info2,
            Amount grossValue, Object item, CashierEventListener listener) {
        send("-", code, name, quantity, grossValue);
    }

    public void b(int vatRate, Object info1, String code, String name, Amount quantity, Amount netValue, Object info2,
            Amount grossValue, Object item, boolean complex, CashierEventListener listener) {
        send("-", code, name, quantity, grossValue);
    }

    public void documentClosed(unnamed.ItemKey cashierId, unnamed.CalendarDate date, Amount total, String payments, int number,
            String kind, CashierEventListener listener) {
        send("END", kind, number, total, payments);
    }

    public void record(int register, int sequenceNumber, Amount total, String payments, int number, String kind,
            CashierEventListener listener) {
        send("END", kind, number, total, payments);
    }

    public void notifyDocumentSaved(unnamed.ItemKey documentId, unnamed.CalendarDate date, Amount total, String payments,
            int number, String kind, CashierEventListener listener) {
        send("END", kind, number, total, payments);
    }

    /** The whole receipt is the program's own object: the server gets its lines only. */
    public void publish(CashierEventListener listener) {
    }

    private void send(Object... fields) {
        StringBuilder line = new StringBuilder();
        for (Object field : fields) {
            line.append(line.length() == 0 ? "" : ";").append(field);
        }
        byte[] text = line.toString().getBytes(StandardCharsets.UTF_8);
        sender.execute(() -> {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), 3000);
                OutputStream out = socket.getOutputStream();
                out.write(text);
                out.write(separator);
                out.flush();
            } catch (IOException e) {
                System.err.println("CashierEvents: " + host + ":" + port + ": " + e.getMessage());
            }
        });
    }
}
