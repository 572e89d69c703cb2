package unnamed;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * The font of a button style panel's sample: its element is the sample's font settings, a new font
 * is picked from the system's font families, and a refresh shows it on the sample.
 */
class ButtonFontEditor {

    private final ButtonStylePanel panel;
    private final FontSettings element;

    ButtonFontEditor(ButtonStylePanel panel) {
        this.panel = panel;
        Font font = panel.sample.getFont();
        this.element = new FontSettings(font, font, font, 0);
    }

    /** The editor is its own model, with the sample's font settings as its one element. */
    ButtonFontEditor getModel() {
        return this;
    }

    Object getSelectedElement() {
        return element;
    }

    /** The font of the family that the user picks, in the style and size of the given one; the given one when cancelled. */
    Font chooseFont(Font font, String title) {
        JComboBox<String> families = new JComboBox<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        families.setSelectedItem(font.getFamily());
        if (JOptionPane.showConfirmDialog(panel, families, title, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return font;
        }
        return new Font((String) families.getSelectedItem(), font.getStyle(), font.getSize());
    }

    /** Shows the element's font on the sample. */
    void refresh() {
        panel.sample.setFont(element.getFont());
        panel.sample.revalidate();
        panel.sample.repaint();
    }
}
