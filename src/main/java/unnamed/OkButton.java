/*
 * Wraps the keypad's OK JButton, picking its icon by the owner's orientation and wiring an
 * OkAction in keypad mode.
 */
package unnamed;

import javax.swing.ImageIcon;
import javax.swing.JButton;

class OkButton {
    private JButton button;
    final NumericKeypad owner;

    OkButton(NumericKeypad owner) {
        super();
        this.owner = owner;
        this.button = null;

        // The owner's horizontal, iconSource, buttonSize and font must be set before buildLayout
        // creates this button.
        KeyImage imgKey = (this.owner.horizontal) ? KeyImage.NUM_YES_HORIZONTAL : KeyImage.NUM_YES_VERTICAL;
        ImageIcon highLightEffect = this.owner.iconSource.getIcon(imgKey, this.owner.buttonSize, true);
        ImageIcon buttonIcon = this.owner.iconSource.getIcon(imgKey, this.owner.buttonSize, false);
        this.button = ButtonFactory2.createButton(buttonIcon, highLightEffect, IconPlacement.ICON_ON_TOP, this.owner.font);
        // OkAction receives this button and the owner, so its dialog field stays null.
        this.button.addActionListener(new OkAction(this,owner));
    }

    public JButton getButton() {
        return this.button;
    }

}
