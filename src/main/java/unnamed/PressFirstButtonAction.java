package unnamed;

import java.awt.event.ActionListener;

class PressFirstButtonAction implements ActionHandler3 {

        PressFirstButtonAction(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
        }

        @Override
        public void perform(DocumentEvent e) {
            ActionListener[] list = editor.deliveryDate.getIconButton().getActionListeners();
            for (ActionListener l : list) {
                l.actionPerformed(null);
            }
        }

        final InternalDeliveryCorrectionPanel editor;
    }
