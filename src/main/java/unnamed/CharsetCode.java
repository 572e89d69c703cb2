package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Helpers for text, bytes and threads that the printers, terminals, scales and the
 * self-checkout link share: padding and wrapping printout lines, splitting and joining, text to
 * and from bytes, hex dumps, lenient number parsing and pauses.
 */
public final class CharsetCode {

    private static final Random IDS = new Random();

    /** The program's own character set, in which its texts are held. */
    public static final Charset DEFAULT = Charset.UTF8;

    private CharsetCode() {
    }

    /** Waits the given milliseconds; an interrupt ends the wait early and is kept. */
    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    public static void pause(int millis) {
        sleep(millis);
    }

    /** Interrupts the thread and waits up to five seconds for it to end. */
    public static void stopThread(Thread thread) {
        thread.interrupt();
        try {
            thread.join(5000);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /** The number in the text, spaces around it allowed; the default for none or any other text. */
    public static int toInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException ex) {
            return defaultValue;
        }
    }

    public static int parseInt(String text, int defaultValue) {
        return toInt(text, defaultValue);
    }

    /** A random id from 0 to below the bound, for an object that has none yet. */
    public static int nextId(int bound) {
        synchronized (IDS) {
            return IDS.nextInt(bound);
        }
    }

    /** The text filled on the left to the length: leftPad("7", 3, '0') is "007". */
    public static String leftPad(String text, int length, char fill) {
        StringBuilder padded = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            padded.append(fill);
        }
        return padded.append(text).toString();
    }

    public static String padLeft(String text, int length, char fill) {
        return leftPad(text, length, fill);
    }

    /** The text filled with spaces on the right, or cut, to the length. */
    public static String pad(String text, int length) {
        return padRight(text, length, length, ' ');
    }

    /** The text as a record keeps it: in the program's character set. */
    public static String encode(String text) {
        return convert(text, Charset.UTF8, DEFAULT);
    }

    /** Encodes the text cut or padded with spaces to the length of the record's field. */
    public static String encodeFixed(String text, int length) {
        return encode(pad(truncate(text, length), length));
    }

    /** The text cut to the length when longer. */
    public static String truncate(String text, int length) {
        return text.length() > length ? text.substring(0, length) : text;
    }

    /** The pieces of the text between matches of the regex, empty ones at the end dropped. */
    public static String[] split(String text, String regex) {
        return text.split(regex);
    }

    /** The text in pieces of the length, the last one shorter: split("abcde", 2) is ab, cd, e. */
    public static String[] split(String text, int length) {
        String[] pieces = new String[(text.length() + length - 1) / length];
        for (int i = 0; i < pieces.length; i++) {
            pieces[i] = text.substring(i * length, Math.min(text.length(), (i + 1) * length));
        }
        return pieces;
    }

    public static String[] splitLines(String text, int width) {
        return split(text, width);
    }

    public static byte[] stringToBytes(String text) {
        return toBytes(text);
    }

    /** The words joined by single spaces, empty and missing ones left out. */
    public static String join(String[] words) {
        StringBuilder text = new StringBuilder();
        for (String word : words) {
            if (word != null && !word.isEmpty()) {
                text.append(text.length() == 0 ? "" : " ").append(word);
            }
        }
        return text.toString();
    }

    /** The text with control characters (line breaks, tabs) turned into spaces; null gives "". */
    public static String sanitize(String text) {
        return text == null ? "" : text.replaceAll("\\p{Cntrl}", " ");
    }

    /** The ISO 4217 letter code of a numeric currency code: 985 is "PLN"; an unknown code as its digits. */
    public static String currencyName(int numericCode) {
        for (java.util.Currency currency : java.util.Currency.getAvailableCurrencies()) {
            if (currency.getNumericCode() == numericCode) {
                return currency.getCurrencyCode();
            }
        }
        return Integer.toString(numericCode);
    }

    /** The path with a file separator at its end, as a directory to append names to. */
    public static String toDirectoryPath(String path) {
        return path.endsWith("/") || path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static String withSeparator(String path) {
        return toDirectoryPath(path);
    }

    public static String appendSeparator(String path) {
        return toDirectoryPath(path);
    }

    public static String withTrailingSlash(String path) {
        return toDirectoryPath(path);
    }

    /**
     * Text moved from one character set to another. Into ASCII the Polish letters lose their
     * marks (ą to a, ł to l), any other letter outside ASCII becomes '?'.
     */
    public static String convert(String text, Charset to) {
        return convert(text, DEFAULT, to);
    }

    public static String convert(String text, Charset from, Charset to) {
        String unicode = from == Charset.UTF8 ? text
            : new String(text.getBytes(StandardCharsets.ISO_8859_1), from.javaCharset());
        if (to == Charset.UTF8) {
            return unicode;
        }
        if (to == Charset.ASCII) {
            unicode = Normalizer.normalize(unicode.replace('ł', 'l').replace('Ł', 'L'),
                Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        }
        return new String(unicode.getBytes(to.javaCharset()), StandardCharsets.ISO_8859_1);
    }

    public static String recode(String text, Charset from, Charset to) {
        return convert(text, from, to);
    }

    /** The customer display's character sets' names, in their order. */
    static String[] getLabels() {
        return DisplayCharset.getLabels();
    }

    /** The customer display's character set that the stored name gives. */
    static DisplayCharset fromCode(String code) {
        return DisplayCharset.fromCode(code);
    }

    /** The bytes of the text, one a char, as text in a device's {@link Charset} is held. */
    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The text of bytes, one char a byte, for {@link #convert} to read in the device's set. */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String decodeText(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toText(byte[] bytes) {
        return bytesToString(bytes);
    }

    /** The bytes as two hex digits each: "021FA0" (a length read back with parseInt, a hash). */
    public static String toHex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }

    public static String toHexString(byte[] bytes) {
        return toHex(bytes);
    }

    public static String toLogString(byte[] bytes) {
        return toHex(bytes);
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    /** length bytes from offset. */
    public static byte[] slice(byte[] bytes, int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }

    public static byte[] concat(byte[][] parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] bytes = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, bytes, offset, part.length);
            offset += part.length;
        }
        return bytes;
    }

    /** The number in binary, lowest byte first, four bytes or the size when that is more. */
    public static byte[] numberToBytes(int value, int size) {
        byte[] bytes = new byte[Math.max(4, size)];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    /**
     * The text filled with the character on the right to minLength and cut to maxLength:
     * padRight("Rabat:", 10, 10, ' ') is "Rabat:    ".
     */
    public static String padRight(String text, int minLength, int maxLength, char fill) {
        StringBuilder padded = new StringBuilder(truncate(text, Math.max(0, maxLength)));
        while (padded.length() < minLength) {
            padded.append(fill);
        }
        return padded.toString();
    }

    /** The part at the index (from 0) of the text split at the separator, or "" past its end. */
    public static String getPart(String text, int index, String separator) {
        String[] parts = text.split(java.util.regex.Pattern.quote(separator), -1);
        return index < parts.length ? parts[index] : "";
    }

    /** The text centred in a line of the width, filled on both sides. */
    public static String center(String text, int width, char fill) {
        String line = truncate(text, width);
        return padRight(leftPad(line, line.length() + (width - line.length()) / 2, fill), width, width, fill);
    }

    /** True for a card number of digits only; letters are allowed too when digitsOnly is false. */
    public static boolean isValidCardNumber(String cardNumber, boolean digitsOnly) {
        return cardNumber.matches(digitsOnly ? "[0-9]+" : "[0-9A-Za-z]+");
    }

    /**
     * The text cut into lines of at most width characters, broken at spaces where one falls
     * in the line, else inside a word; line breaks in the text start new lines.
     */
    public static String[] wrap(String text, int width) {
        List<String> lines = new ArrayList<String>();
        for (String paragraph : text.split("\r?\n", -1)) {
            String rest = paragraph;
            while (rest.length() > width) {
                int cut = rest.lastIndexOf(' ', width);
                cut = cut > 0 ? cut : width;
                lines.add(rest.substring(0, cut));
                rest = rest.substring(cut).trim();
            }
            lines.add(rest);
        }
        return lines.toArray(new String[lines.size()]);
    }

    /** The lines of {@link #wrap(String, int)}, each filled with spaces to the width. */
    public static String[] wrapPadded(String text, int width) {
        String[] lines = wrap(text, width);
        for (int i = 0; i < lines.length; i++) {
            lines[i] = pad(lines[i], width);
        }
        return lines;
    }

    /** Rows of the big digits an order number prints in, five lines high. */
    private static final String[] DIGITS = {
        " ### ", "  #  ", " ### ", " ### ", "#   #", "#####", " ### ", "#####", " ### ", " ### ",
        "#   #", " ##  ", "#   #", "#   #", "#   #", "#    ", "#    ", "    #", "#   #", "#   #",
        "#   #", "  #  ", "  ## ", "  ## ", "#####", "#### ", "#### ", "   # ", " ### ", " ####",
        "#   #", "  #  ", " #   ", "#   #", "    #", "    #", "#   #", "  #  ", "#   #", "    #",
        " ### ", " ### ", "#####", " ### ", "    #", "#### ", " ### ", "  #  ", " ### ", " ### "};

    /**
     * The number drawn in big digits, five lines of '#'; with digits above zero only that many
     * last digits: bigDigits(1234, 2) draws 34.
     */
    public static String[] bigDigits(int number, int digits) {
        String text = Integer.toString(number);
        if (digits > 0 && text.length() > digits) {
            text = text.substring(text.length() - digits);
        }
        String[] lines = new String[5];
        for (int row = 0; row < 5; row++) {
            StringBuilder line = new StringBuilder();
            for (char c : text.toCharArray()) {
                line.append(line.length() == 0 ? "" : " ")
                    .append(c == '-' ? (row == 2 ? "#####" : "     ") : DIGITS[row * 10 + c - '0']);
            }
            lines[row] = line.toString();
        }
        return lines;
    }
}
