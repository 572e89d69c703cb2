/*
 * Opens the correction's delivery date calendar by running the calendar button's own listeners.
 */
package unnamed;

import java.awt.event.ActionListener;

/** Opens the delivery date's calendar of the external delivery correction. */
class DeliveryDateMenuAction implements ActionHandler3 {

    final ExternalDeliveryCorrectionPanel editor;

    DeliveryDateMenuAction(ExternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void perform(DocumentEvent e) {
        // Every listener on the icon button is called in turn and receives null as its event.
        for (ActionListener listener : editor.deliveryDate.getIconButton().getActionListeners()) {
            listener.actionPerformed(null);
        }
    }
}
