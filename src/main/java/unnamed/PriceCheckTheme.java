/*
 * Theme provider for the price-check screen. It keeps no state and returns shared fonts from
 * Settings, icons from ActionKeys and key shortcuts from MainConstants, and it always reports
 * itself enabled. Each getter returns the same shared object on every call.
 */
package unnamed;

import java.awt.Font;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

public class PriceCheckTheme implements ThemeProvider {

    @Override
    public Font getBaseFont() {
        // The base, small and large fonts come from static Settings methods, but the bold font
        // comes from the Settings instance.
        return Settings.getBaseFont();
    }

    @Override
    public Font getBoldFont() {
        return Settings.getInstance().getBoldFont();
    }

    @Override
    public IconSource getIcon1() {
        // Icon slots 1 to 10 map to ActionKeys ICON_1 to ICON_10 in the same order.
        return ActionKeys.ICON_1;
    }

    @Override
    public IconSource getIcon2() {
        return ActionKeys.ICON_2;
    }

    @Override
    public IconSource getIcon3() {
        return ActionKeys.ICON_3;
    }

    @Override
    public IconSource getIcon4() {
        return ActionKeys.ICON_4;
    }

    @Override
    public IconSource getIcon5() {
        return ActionKeys.ICON_5;
    }

    @Override
    public IconSource getIcon6() {
        return ActionKeys.ICON_6;
    }

    @Override
    public IconSource getIcon7() {
        return ActionKeys.ICON_7;
    }

    @Override
    public IconSource getIcon8() {
        return ActionKeys.ICON_8;
    }

    @Override
    public IconSource getIcon9() {
        return ActionKeys.ICON_9;
    }

    @Override
    public IconSource getIcon10() {
        return ActionKeys.ICON_10;
    }

    @Override
    public Font getSmallFont() {
        return Settings.getSmallFont();
    }

    @Override
    public KeyShortcut getKey1() {
        // Key slots 1 to 3 and 6 to 9 use the MainConstants key with the same number.
        return MainConstants.KEY_1;
    }

    @Override
    public KeyShortcut getKey2() {
        return MainConstants.KEY_2;
    }

    @Override
    public KeyShortcut getKey3() {
        return MainConstants.KEY_3;
    }

    @Override
    public KeyShortcut getKey4() {
        // Slot 4 is the accept key, not a numbered key.
        return MainConstants.ACCEPT_KEY;
    }

    @Override
    public KeyShortcut getKey5() {
        // Slot 5 is the cancel key, not a numbered key.
        return MainConstants.CANCEL_KEY;
    }

    @Override
    public KeyShortcut getKey6() {
        return MainConstants.KEY_6;
    }

    @Override
    public KeyShortcut getKey7() {
        return MainConstants.KEY_7;
    }

    @Override
    public KeyShortcut getKey8() {
        return MainConstants.KEY_8;
    }

    @Override
    public Font getLargeFont() {
        return Settings.getLargeFont();
    }

    @Override
    public KeyShortcut getKey9() {
        return MainConstants.KEY_9;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
