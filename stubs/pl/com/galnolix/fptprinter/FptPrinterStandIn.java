package pl.com.galnolix.fptprinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an FPT fiscal printer, a device that is not here. It listens on this machine, as
 * the printer's network port does, and answers each frame the driver sends: STX, the packet's
 * number, 0x1c, the command and its fields separated by 0x1d, four hex digits of the sum of the
 * bytes after STX, ETX. A frame whose sum is wrong is answered with error 1, any other with 0 and
 * the same number; command C reads a counter (field n its name, the answer's field v its value),
 * and a bare command E, which ends a receipt, counts it in day_n.rcpt_clos. Run alone
 * ({@code FptPrinterStandIn PORT}) it prints each command it takes.
 */
public class FptPrinterStandIn implements AutoCloseable {

    private final ServerSocket server;

    private final Map<String, Integer> counters = new HashMap<>();

    private final List<String> commands = new ArrayList<>();

    public FptPrinterStandIn(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "FptPrinterStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        try (FptPrinterStandIn printer = new FptPrinterStandIn(Integer.parseInt(args[0]))) {
            int printed = 0;
            while (true) {
                List<String> taken = printer.getCommands();
                for (; printed < taken.size(); printed++)
                    System.out.println(taken.get(printed));
                Thread.sleep(500);
            }
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Each command taken, its fields after '|': "T|a12.00". */
    public synchronized List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) >= 0) {
                    if (b == 0x02)
                        frame.reset();
                    frame.write(b);
                    if (b == 0x03) {
                        out.write(answer(new String(frame.toByteArray(), StandardCharsets.ISO_8859_1)));
                        out.flush();
                    }
                }
            } catch (IOException e) {
                // the driver went away or the stand-in is closed
            }
        }
    }

    private byte[] answer(String frame) {
        String body = frame.substring(1, frame.length() - 5);
        String sum = frame.substring(frame.length() - 5, frame.length() - 1);
        int separator = body.indexOf('\u001c');
        String id = separator < 0 ? "0" : body.substring(0, separator);
        if (separator < 0 || !sum.equals(String.format("%04X", checksum(body))))
            return frame(id, "1");
        String[] parts = body.substring(separator + 1).split("\u001d", -1);
        synchronized (this) {
            commands.add(String.join("|", parts));
        }
        String command = parts[0];
        if (command.equals("C")) {
            String name = parts.length > 1 && parts[1].startsWith("n") ? parts[1].substring(1) : "";
            return frame(id, "0\u001dv" + counters.getOrDefault(name, 0));
        }
        if (command.equals("E") && parts.length == 1)
            counters.merge("day_n.rcpt_clos", 1, Integer::sum);
        return frame(id, "0");
    }

    private static byte[] frame(String id, String message) {
        String body = id + '\u001c' + message;
        return ('\u0002' + body + String.format("%04X", checksum(body)) + '\u0003').getBytes(StandardCharsets.ISO_8859_1);
    }

    private static int checksum(String text) {
        int sum = 0;
        for (byte b : text.getBytes(StandardCharsets.ISO_8859_1))
            sum = (sum + (b & 0xff)) & 0xffff;
        return sum;
    }
}
