package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * The keys and look of the on-screen keyboard of a window: three shortcut keys, two sizes and the
 * font.
 */
public interface KeyboardSettings {

    KeyShortcut a();

    KeyShortcut b();

    KeyShortcut c();

    int d();

    int e();

    Font f();
}
