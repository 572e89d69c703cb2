/*
 * Supplies a fixed set of navigation resources: the close, up, page-up, page-down and down actions
 * each get an icon from ActionKeys and a key binding from MainConstants. The class holds no state,
 * so each call simply returns the matching constant, and any number of instances behave alike.
 */
package unnamed;

import pl.com.galnolix.keyboard.KeyBinding;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

public class MainKeyMap implements KeyMap {
    @Override
    public IconSource getCloseIcon() {
        return ActionKeys.CLOSE_ICON;
    }

    @Override
    public IconSource getUpIcon() {
        return ActionKeys.UP_ICON;
    }

    @Override
    public IconSource getPageUpIcon() {
        return ActionKeys.PAGE_UP_ICON;
    }

    @Override
    public IconSource getPageDownIcon() {
        return ActionKeys.PAGE_DOWN_ICON;
    }

    @Override
    public IconSource getDownIcon() {
        return ActionKeys.DOWN_ICON;
    }

    @Override
    public KeyBinding getCloseKey() {
        return MainConstants.CLOSE_KEY;
    }

    @Override
    public KeyBinding getUpKey() {
        return MainConstants.UP_KEY;
    }

    @Override
    public KeyBinding getPageUpKey() {
        return MainConstants.PAGE_UP_KEY;
    }

    @Override
    public KeyBinding getPageDownKey() {
        return MainConstants.PAGE_DOWN_KEY;
    }

    @Override
    public KeyBinding getDownKey() {
        return MainConstants.DOWN_KEY;
    }
}
