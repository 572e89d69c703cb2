package chrriis.dj.nativeswing.swtimpl;

/**
 * Stand-in for DJ Native Swing, which no registry serves: the native side of the embedded browser,
 * which this stand-in has none of.
 */
public final class NativeInterface {

    private NativeInterface() {
    }

    public static void open() {
    }

    public static void close() {
    }
}
