/*
 * Wraps the keypad's Cancel JButton, picking its icon by the owner's orientation and wiring a
 * CancelAction3 to it.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JButton;

class CancelButton {
    private JButton button;
    final NumericKeypad owner;

    CancelButton(NumericKeypad owner) {
        super();
        this.owner = owner;
        this.button = null;
        // The owner's horizontal, iconSource, buttonSize and font are read here, so they must be
        // set before buildLayout creates this button.
        KeyImage imgKey = (this.owner.horizontal) ? KeyImage.NUM_CANCEL_HORIZONTAL : KeyImage.NUM_CANCEL_VERTICAL;
        // The same image key is requested twice, once as the highlight icon and once as the normal
        // icon.
        ImageIcon highLightEffect = this.owner.iconSource.getIcon(imgKey, this.owner.buttonSize, true);
        ImageIcon buttonIcon = this.owner.iconSource.getIcon(imgKey, this.owner.buttonSize, false);
        this.button = ButtonFactory2.createButton(buttonIcon, highLightEffect, IconPlacement.ICON_ON_TOP, this.owner.font);
        this.button.addActionListener(new CancelAction3(this, owner));
    }

    public JButton getButton() {
        return this.button;
    }

}
