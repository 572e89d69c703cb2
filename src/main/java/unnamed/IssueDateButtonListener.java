/*
 * Opens the issue date picker from a menu action by calling every action listener on the picker's
 * icon button directly.
 */
package unnamed;

import java.awt.event.ActionListener;

class IssueDateButtonListener implements ActionHandler3 {
    final InternalDeliveryEditor editor;
    IssueDateButtonListener(InternalDeliveryEditor editor) {
        this.editor = editor;
    }

    @Override
    public void execute(DocumentWindow parent) {

        ActionListener[] listeners = editor.issueDateField.getIconButton().getActionListeners();
        for (ActionListener listener: listeners) {
            // Each listener is called with a null event, so the listeners on this button must not
            // read the event.
            listener.actionPerformed(null);
        }
    }
    @Override public void perform(DocumentEvent parent) { execute((DocumentWindow) parent); }
}
