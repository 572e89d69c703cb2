package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyHandler;

/**
 * The close key of the delivery quantity entry's popup: on release the entry closes without
 * saving, as its cancel button does.
 */
class PopupListener implements KeyHandler {

    final InputPopup popup;

    PopupListener(InputPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean handleKey(Component sender, int event, KeyEvent tag) {
        if (event == KeyEvent.KEY_RELEASED) {
            popup.owner.close(true);
        }
        return true;
    }
}
