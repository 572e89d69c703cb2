/*
 * Opens the external delivery correction's issue date calendar by running its icon button's
 * listeners directly.
 */
package unnamed;

import java.awt.event.ActionListener;

/** Opens the issue date's calendar of the external delivery correction. */
class CorrectionIssueDateAction implements ActionHandler3 {

    final ExternalDeliveryCorrectionPanel editor;

    CorrectionIssueDateAction(ExternalDeliveryCorrectionPanel editor) {
        this.editor = editor;
    }

    @Override
    public void perform(DocumentEvent e) {
        for (ActionListener listener : editor.issueDate.getIconButton().getActionListeners()) {
            // Listeners receive a null event, so none may read it.
            listener.actionPerformed(null);
        }
    }
}
