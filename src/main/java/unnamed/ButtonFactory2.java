package unnamed;

import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Makes the buttons of the keypads: the icon, the highlighted icon while pressed, the placement
 * of the icon and the font.
 */
final class ButtonFactory2 {

    private ButtonFactory2() {
    }

    static JButton createButton(ImageIcon icon, ImageIcon pressedIcon, IconPlacement placement, Font font) {
        JButton button = new JButton(icon);
        button.setPressedIcon(pressedIcon);
        if (placement == IconPlacement.ICON_ON_TOP) {
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.setHorizontalTextPosition(SwingConstants.CENTER);
        }
        if (font != null) {
            button.setFont(font);
        }
        button.setFocusable(false);
        return button;
    }
}
