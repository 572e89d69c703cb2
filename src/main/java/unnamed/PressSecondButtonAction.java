/*
 * Command handler that calls every action listener of the issue date control's button directly
 * with a null event. Listeners must accept a null event.
 */
package unnamed;

import java.awt.event.ActionListener;

class PressSecondButtonAction implements CommandHandler {

        PressSecondButtonAction(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
        }

        @Override
        public void perform(CommandEvent e) {
            ActionListener[] list = editor.issueDate.getButton().getActionListeners();
            for (ActionListener l : list) {
                l.actionPerformed(null);
            }
        }

        final InternalDeliveryCorrectionPanel editor;
    }
