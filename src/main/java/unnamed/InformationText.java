package unnamed;

import java.awt.Color;
import java.awt.Font;

/**
 * A text shown to the customer, with its font and colour.
 */
public class InformationText {

    private final String text;
    private final Font font;
    private final Color color;

    public InformationText(String text, Font font, Color color) {
        this.text = text;
        this.font = font;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public Font getFont() {
        return font;
    }

    public Color getColor() {
        return color;
    }
}
