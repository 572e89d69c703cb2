package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The discount's place in the summary matters only while discounts are not printed on each line
 * (index 1, "No").
 */
class LineDiscountListener implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    LineDiscountListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.discountModeCombo.setEnabled(((JComboBox<?>) e.getSource()).getSelectedIndex() == 1);
    }
}
