/*
 * Builds a small panel with the rule's points, a value field and an OK button; build fills the
 * panel that getComponent returns, and close writes the typed value to the rule and disposes the
 * enclosing window.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The points discount of a card's receipt: the rule's points and the value typed, which OK sets
 * on the rule.
 */
public class PointsDiscountDialog implements ConfigPanel {

    private final PointsDiscount discount;
    private final NumberField valueField = new NumberField("0.00");
    private final JPanel panel = new JPanel(new FlowLayout());

    public PointsDiscountDialog(PointsDiscount discount) {
        this.discount = discount;
    }

    @Override
    public void build(PanelHost host) {
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(true));
        panel.add(new JLabel(discount.getRule().getPoints()));
        panel.add(valueField);
        panel.add(ok);
    }

    @Override
    public void close(boolean accepted) {
        // Only an accepted close changes the rule; close(false) just disposes.
        if (accepted) {
            discount.getRule().setValue(valueField.getValue());
        }
        // This is null when the panel is not inside a window, for example before it is shown, so
        // nothing is disposed.
        java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(panel);
        if (window != null) {
            window.dispose();
        }
    }

    @Override
    public Component getComponent() {
        return panel;
    }

    @Override
    public Component getFocusComponent() {
        // Focus starts in the value field so the amount can be typed at once.
        return valueField;
    }

    @Override
    public Dimension getPanelSize() {
        return panel.getPreferredSize();
    }

    @Override
    public boolean isResizable() {
        return false;
    }
}
