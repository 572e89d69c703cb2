package unnamed;

import java.awt.Window;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The owner of the local configuration window and its pages: the application, the window, the
 * configuration, the window's shortcut keys and what the licence allows. The licence flags answer
 * from a licence that this program does not hold, so they stay off.
 */
public class ConfigOwner {

    /** The application, or null when the window runs without one. */
    public final AppContext host;
    /** The application, which makes the pages' buttons. */
    public final AppContext buttonFactory;
    public final AppContext uiFactory;
    public final AppContext actionManager;
    public final Window window;
    /** The window, whose tool bars hold the pages' buttons. */
    public final Window toolbarHost;
    /** This owner, as the pages' dialogs find their parent window. */
    public final ConfigOwner dialogHost = this;
    public final ConfigOwner frameHolder = this;
    public final ConfigOwner mainWindow = this;
    /** The program's configuration, which the pages edit. */
    public final ConfigStore2 registry;
    public final ButtonAction shortcutMap = new ButtonAction();
    /** The window's shortcut keys, under the names of the pages that give their buttons actions. */
    public final ButtonAction actionHandler = shortcutMap;
    public final ButtonAction iconListener = shortcutMap;
    public final ButtonAction hotkeyTarget = shortcutMap;
    public final ButtonAction shortcutTarget = shortcutMap;
    /** True when only the database settings are being configured. */
    public final boolean dbConfigOnly;
    public final boolean windows = System.getProperty("os.name", "").toLowerCase().startsWith("windows");

    public final boolean fullVersion = false;
    public final boolean mpayEnabled = false;
    public final boolean elavonEnabled = false;
    public final boolean polePlatnEnabled = false;

    public ConfigOwner(AppContext host, Window window, ConfigStore2 registry, boolean dbConfigOnly) {
        this.host = host;
        this.buttonFactory = host;
        this.uiFactory = host;
        this.actionManager = host;
        this.window = window;
        this.toolbarHost = window;
        this.registry = registry;
        this.dbConfigOnly = dbConfigOnly;
    }

    /** The window over which the pages open their dialogs. */
    public Window getParentWindow() {
        return window;
    }

    public Window getFrame() {
        return window;
    }

    public Window getWindow() {
        return window;
    }

    /** Writes the bytes as two-digit hexadecimal numbers parted by spaces, such as "1B 40". */
    public String bytesToText(byte[] bytes) {
        return CharsetCode.toHex(bytes).replaceAll("(..)(?=.)", "$1 ");
    }

    /** Reads hexadecimal numbers parted by spaces; an empty text gives no bytes. */
    public byte[] textToBytes(String text) {
        String trimmed = text.trim();
        if (trimmed.isEmpty())
            return new byte[0];
        String[] parts = trimmed.split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++)
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        return bytes;
    }

    public static String decodeSequence(ConfigOwner owner, byte[] bytes) {
        return owner.bytesToText(bytes);
    }

    public static byte[] encodeSequence(ConfigOwner owner, String text) {
        return owner.textToBytes(text);
    }
}
