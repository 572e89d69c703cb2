package pl.com.galnolix.fptprinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import pl.com.galnolix.serialport.NetworkDeviceStandIn;

/**
 * Stand-in for an FPT fiscal printer, a device that is not here. It listens on this machine, as
 * the printer's network port does, and answers each frame the driver sends: STX, the packet's
 * number, 0x1c, the command and its fields separated by 0x1d, four hex digits of the sum of the
 * bytes after STX, ETX. A frame whose sum is wrong is answered with error 1, any other with 0 and
 * the same number; command C reads a counter (field n its name, the answer's field v its value),
 * and a bare command E, which ends a receipt, counts it in day_n.rcpt_clos. Run alone
 * ({@code FptPrinterStandIn PORT}) it prints each command it takes.
 */
public class FptPrinterStandIn extends NetworkDeviceStandIn {

    private final Map<String, Integer> counters = new HashMap<>();

    public FptPrinterStandIn(int port) throws IOException {
        super(port);
    }

    public static void main(String[] args) throws Exception {
        printCommands(new FptPrinterStandIn(Integer.parseInt(args[0])));
    }

    /** Keeps a frame from STX to ETX and answers it; each command taken is listed with its fields after '|': "T|a12.00". */
    @Override
    protected byte[] take(ByteArrayOutputStream frame, int b) {
        if (b == 0x02)
            frame.reset();
        frame.write(b);
        return b == 0x03 ? answer(new String(frame.toByteArray(), StandardCharsets.ISO_8859_1)) : null;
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
