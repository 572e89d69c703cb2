/*
 * Wraps one key JButton of the numeric keypad. While it is built, it takes its icons from the
 * owner, applies the owner's border setting, stores itself in the owner's digitButtons slot for
 * its key, and attaches a KeyAction to handle clicks.
 */
package unnamed;

import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

class KeyButton {

    private final JButton button;
    final NumericKeypad owner;
    KeypadKey key;
    KeyButton(NumericKeypad owner,KeypadKey key)
            throws
            KeypadException
    {
        super();
        this.owner = owner;
        this.key = key;
        // The icon key comes from the owner's getImageKey mapping, and the same key is asked for
        // as both highlight and normal icon.
        ImageIcon highLightEffect = this.owner.iconSource.getIcon(this.owner.getImageKey(key), this.owner.buttonSize, true);
        ImageIcon buttonIcon = this.owner.iconSource.getIcon(this.owner.getImageKey(key), this.owner.buttonSize, false);
        this.button = ButtonFactory2.createButton(buttonIcon, highLightEffect, IconPlacement.ICON_ON_TOP, this.owner.font);
        // The insets are set to zero so the icon fills the button.
        this.button.setMargin(new Insets(0, 0, 0, 0));
        this.button.setBorderPainted(this.owner.borderPainted);
        // This registration lets handleKeyPress and setEnabled3 find the button; getKeyIndex
        // throws KeypadException for OK and CANCEL, so those keys cannot be built this way.
        this.owner.digitButtons[this.owner.getKeyIndex(key)] = this;
        this.button.addActionListener(new KeyAction(this,owner));
    }

    public JButton getButton() {
        return this.button;
    }

    public void setEnabled(boolean enabled)
    {
        this.button.setEnabled(enabled);
    }
}
