package unnamed;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import pl.com.galnolix.keyboard.Keyboard;

/** The product's picture under its name; OK confirms that the product is the one sold. */
class ProductImageDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    ProductImageDialog(AppContext host, Keyboard numericKeyboard, Keyboard barcodeKeyboard, String name, BufferedImage image) {
        super(name, new JLabel(name, new ImageIcon(image), JLabel.CENTER));
    }
}
