package unnamed;

/**
 * Same as CharsetCode's pauses, under the name that the scales' and the ports' callers use.
 */
final class ByteUtils {

    private ByteUtils() {
    }

    /** Same as CharsetCode.sleep. */
    static void sleep(int millis) {
        CharsetCode.sleep(millis);
    }

    /** Same as CharsetCode.parseInt, as the receipt's controller names it. */
    static int parseInt(String text, int defaultValue) {
        return CharsetCode.parseInt(text, defaultValue);
    }
}
