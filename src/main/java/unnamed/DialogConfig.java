package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * Look of a confirm dialog of the sale screen: its fonts, the shortcuts and icons of its two
 * buttons, and its title.
 */
public interface DialogConfig {

    boolean g();

    Font e();

    Font f();

    /** Shortcut of the confirm button. */
    KeyShortcut b();

    /** Shortcut of the cancel button. */
    KeyShortcut a();

    /** Icon of the confirm button. */
    IconSource c();

    /** Icon of the cancel button. */
    IconSource d();

    /** The title. */
    String h();
}
