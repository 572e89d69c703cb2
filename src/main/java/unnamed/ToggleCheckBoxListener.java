/*
 * Flips the given check box on every action, then marks the owner's form as modified, so any
 * action routed here counts as an unsaved change.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class ToggleCheckBoxListener implements ActionListener {

    private JCheckBox checkBox = null;
    final TVECustomer owner;

    public ToggleCheckBoxListener(TVECustomer owner, JCheckBox checkBox) {
        super();
        this.owner = owner;
        this.checkBox = checkBox;
    }

    public void actionPerformed(ActionEvent e) {
        if (checkBox.isSelected()) {
            checkBox.setSelected(false);
        } else {
            checkBox.setSelected(true);
        }
        owner.modificationTracker.markModified();

    }
}
