/*
 * Opens the owner's release date picker from the menu. It calls every action listener on the
 * picker's icon button directly, as a click would, but passes null instead of an event.
 */
package unnamed;

import java.awt.event.ActionListener;

class ReleaseDateMenuAction implements ActionHandler3 {
    final InternalIssueEditor owner;

    ReleaseDateMenuAction(final InternalIssueEditor inner) {
        this.owner = inner;
    }

    @Override
    public void perform(final DocumentEvent e) {
        ActionListener[] listeners;
        int i = 0;
        for (listeners = this.owner.releaseDate.getIconButton().getActionListeners(); i < listeners.length; ++i) {
            final ActionListener listener = listeners[i];
            listener.actionPerformed(null);
        }
    }
}
