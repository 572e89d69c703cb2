package pl.com.galnolix.thermalprinter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import pl.com.galnolix.serialport.NetworkDeviceStandIn;

/**
 * Stand-in for a fiscal printer of the THERMAL protocol, a device that is not here. It listens on
 * this machine, as the printer's network port does, and takes each sequence ESC P ... ESC \ the
 * driver sends: parameters, a command ($h, $l, $e of a receipt; #w, #l, #e of a printout), its text
 * and a check sum of two hex digits (0xFF xor each byte before it). Only ESC P 3$i (answered with
 * the printer's name and line width) and ESC P 0#n (answered ESC P 1#E, the error of the last
 * command, ESC \) get an answer. Errors: 1 a wrong check sum, 2 a line or end with no receipt or
 * printout open, 3 no paper. Run alone ({@code ThermalPrinterStandIn PORT}) it prints each
 * command it takes.
 */
public class ThermalPrinterStandIn extends NetworkDeviceStandIn {

    private static final char ESC = 0x1b;

    /** The byte taken before the one being taken. */
    private int last;

    private int error;

    private boolean receiptOpen;

    private boolean printoutOpen;

    private boolean paperOut;

    public ThermalPrinterStandIn(int port) throws IOException {
        super(port);
    }

    public static void main(String[] args) throws Exception {
        printCommands(new ThermalPrinterStandIn(Integer.parseInt(args[0])));
    }

    /** Takes the paper out, or puts it back: each printing command then fails with error 3. */
    public synchronized void setPaperOut(boolean out) {
        paperOut = out;
    }

    /**
     * Keeps the bytes between ESC P and ESC \; at ESC \ the sequence is carried out. Each command
     * taken is listed without ESC P, its check sum and ESC \: "1$lChleb\r2\r2.50/5.00/".
     */
    @Override
    protected byte[] take(ByteArrayOutputStream sequence, int b) {
        String answer = null;
        if (last == ESC && b == 'P')
            sequence.reset();
        else if (last == ESC && b == '\\')
            answer = take(new String(sequence.toByteArray(), StandardCharsets.ISO_8859_1));
        else if (b != ESC)
            sequence.write(b);
        last = b;
        return answer == null ? null : (ESC + "P" + answer + ESC + "\\").getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Carries out one sequence; the answer, or null for a command that gets none. */
    private synchronized String take(String body) {
        if (body.equals("0#n"))
            return "1#E" + error;
        if (body.equals("3$i"))
            return "3#iThermal\r44\r";
        error = 0;
        int at = 0;
        while (at < body.length() && (Character.isDigit(body.charAt(at)) || body.charAt(at) == ';'))
            at++;
        if (body.length() < at + 4) {
            error = 1;
            return null;
        }
        String text = body.substring(0, body.length() - 2);
        int sum = 0xFF;
        for (byte b : text.getBytes(StandardCharsets.ISO_8859_1))
            sum ^= b & 0xff;
        if (!String.format("%02X", sum).equals(body.substring(body.length() - 2))) {
            error = 1;
            return null;
        }
        String command = text.substring(at, at + 2);
        if (paperOut) {
            error = 3;
            return null;
        }
        switch (command) {
        case "$h":
            receiptOpen = true;
            break;
        case "$l":
            error = receiptOpen ? 0 : 2;
            break;
        case "$e":
            error = receiptOpen ? 0 : 2;
            receiptOpen = false;
            break;
        case "#w":
            printoutOpen = true;
            break;
        case "#l":
            error = printoutOpen ? 0 : 2;
            break;
        case "#e":
            error = printoutOpen ? 0 : 2;
            printoutOpen = false;
            break;
        default:
            break;
        }
        if (error == 0)
            commands.add(text);
        return null;
    }
}
