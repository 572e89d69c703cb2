/*
 * Popup action set for the quantity panel, built with or without a keypad; either constructor
 * registers the close key with a PopupListener bound to this popup.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.MainConstants;

class InputPopup extends ButtonAction {
    final DeliveryQuantityPanel owner;

    public InputPopup(DeliveryQuantityPanel dqp) {
        owner = dqp;
        addCloseButton();
    }

    public InputPopup(DeliveryQuantityPanel dqp, Keypad keyboard) {
        super(keyboard);
        owner = dqp;

        addCloseButton();
    }

    private void addCloseButton() {
        addAction(MainConstants.CLOSE.getKey(), new PopupListener(this));
    }
}
