package unnamed;

import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyDefinition;
import pl.com.galnolix.keyboard.KeyShortcut;

/** Keys of the lists beside those of KeyBindings. */
final class ExtraKeyBindings {

    /** The list's menu. */
    static final KeyDefinition MENU = new KeyShortcut(KeyEvent.VK_F10, 0);

    private ExtraKeyBindings() {
    }
}
