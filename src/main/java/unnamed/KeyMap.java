package unnamed;

import pl.com.galnolix.keyboard.KeyBinding;

/** The icons and keys of a list's buttons: close, and the moves up and down by a row or a page. */
public interface KeyMap {

    IconSource getCloseIcon();

    IconSource getUpIcon();

    IconSource getPageUpIcon();

    IconSource getPageDownIcon();

    IconSource getDownIcon();

    KeyBinding getCloseKey();

    KeyBinding getUpKey();

    KeyBinding getPageUpKey();

    KeyBinding getPageDownKey();

    KeyBinding getDownKey();
}
