package unnamed;

import java.awt.event.ActionListener;

class PressSecondButtonAction implements ActionHandler3 {

        PressSecondButtonAction(InternalDeliveryCorrectionPanel it) {
            this.editor = it;
        }

        @Override
        public void perform(DocumentEvent e) {
            ActionListener[] list = editor.issueDate.getIconButton().getActionListeners();
            for (ActionListener l : list) {
                l.actionPerformed(null);
            }
        }

        final InternalDeliveryCorrectionPanel editor;
    }
