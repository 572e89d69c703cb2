/*
 * Stores the field text, trimmed of surrounding whitespace, on the list editor, then closes its
 * window, drops the screen reference and clears the button context.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class ListEditorSaveListener implements ActionListener {
    final JTextField field;
    final ListEditorPanel owner;

    ListEditorSaveListener(ListEditorPanel owner, JTextField field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.setText(field.getText().trim());
        if (owner.screen != null) {
            owner.screen.close();
        }
        owner.screen = null;
        owner.closeContext();
    }
}
