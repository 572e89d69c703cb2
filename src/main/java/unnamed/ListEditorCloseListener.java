/*
 * Closes the list editor window without storing any text, then drops the panel's screen reference
 * and clears its button context.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListEditorCloseListener implements ActionListener {

    final ListEditorPanel owner;

    ListEditorCloseListener(ListEditorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.screen != null) {
            owner.screen.close();
        }
        owner.screen = null;
        owner.closeContext();
    }
}
