package chrriis.dj.nativeswing;

/**
 * Stand-in for DJ Native Swing, which no registry serves: its start-up. The browser it embeds is a
 * renderer, not rebuilt here; see JWebBrowser.
 */
public final class NativeSwing {

    private NativeSwing() {
    }

    public static void initialize() {
    }
}
