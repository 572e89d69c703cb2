/*
 * Command handler that fires each action listener of the delivery date control's button with a
 * null event, as a click would. Those listeners must cope with a null event.
 */
package unnamed;

import java.awt.event.ActionListener;

class PressFirstButtonAction implements CommandHandler {

        PressFirstButtonAction(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
        }

        @Override
        public void perform(CommandEvent e) {
            ActionListener[] list = editor.deliveryDate.getButton().getActionListeners();
            for (ActionListener l : list) {
                l.actionPerformed(null);
            }
        }

        final InternalDeliveryCorrectionPanel editor;
    }
