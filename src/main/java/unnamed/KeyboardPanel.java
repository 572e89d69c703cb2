/*
 * ButtonAction on the owner's parent frame. Its only registered key is the cancel key, which
 * cancels the owner through KeyboardCodeListener.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.MainConstants;

class KeyboardPanel extends ButtonAction {

    final ReceiptResult owner;

    public KeyboardPanel(final ReceiptResult receipt) {
        super(null,
              receipt.parentFrame);

        owner = receipt;
        // owner is assigned before registration because the listener reads panel.owner when a key
        // arrives.
        super.registerKey(
            MainConstants.CANCEL_KEY.getKeyCode(),
            new KeyboardCodeListener(
                this,
                receipt));

        // Called only after the cancel key is registered.
        super.prepare();
        super.arrange();
        super.display();

    }

}
