package unnamed;

/**
 * Same as CharsetCode's pauses, under the name that the scales' and the ports' callers use.
 */
final class ByteUtils {

    private ByteUtils() {
    }

    static void sleep(int millis) {
        CharsetCode.sleep(millis);
    }

    static int parseInt(String text, int defaultValue) {
        return CharsetCode.parseInt(text, defaultValue);
    }
}
