package unnamed;

import java.awt.Color;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Gives the fields and buttons of the document editors one look: black on white, and text that
 * stays readable when the field is read-only.
 */
public class ComponentStyler {

    private ComponentStyler() {
    }

    public static void style(JComponent component) {
        component.setOpaque(true);
        component.setBackground(Color.WHITE);
        component.setForeground(Color.BLACK);
        if (component instanceof JTextComponent) {
            ((JTextComponent) component).setDisabledTextColor(Color.BLACK);
        }
    }

    /** Same as style. */
    public static void a(JComponent component) {
        style(component);
    }
}
