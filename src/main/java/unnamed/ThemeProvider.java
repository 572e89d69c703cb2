package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * The look of a product picker: its fonts, the icons and keys of its buttons, and whether it
 * is used.
 */
public interface ThemeProvider {

    Font getBaseFont();

    Font getBoldFont();

    IconSource getIcon1();

    IconSource getIcon2();

    IconSource getIcon3();

    IconSource getIcon4();

    IconSource getIcon5();

    IconSource getIcon6();

    IconSource getIcon7();

    IconSource getIcon8();

    IconSource getIcon9();

    IconSource getIcon10();

    Font getSmallFont();

    KeyShortcut getKey1();

    KeyShortcut getKey2();

    KeyShortcut getKey3();

    KeyShortcut getKey4();

    KeyShortcut getKey5();

    KeyShortcut getKey6();

    KeyShortcut getKey7();

    KeyShortcut getKey8();

    Font getLargeFont();

    KeyShortcut getKey9();

    boolean isEnabled();
}
