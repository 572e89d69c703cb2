package unnamed;

import pl.com.galnolix.keyboard.KeyDefinition;
import pl.com.galnolix.pcpos7.application.main.Icons;
import pl.com.galnolix.pcpos7.application.main.KeyBindings;

/** The icons and keys of a panel's OK, Clear and Exit buttons. */
class ButtonResources {

    IconSource getOkIcon() {
        return Icons.OK;
    }

    KeyDefinition getOkKey() {
        return KeyBindings.ACCEPT;
    }

    IconSource getClearIcon() {
        return Icons.DELETE;
    }

    IconSource getExitIcon() {
        return Icons.CLOSE;
    }

    KeyDefinition getExitKey() {
        return KeyBindings.CANCEL;
    }
}
