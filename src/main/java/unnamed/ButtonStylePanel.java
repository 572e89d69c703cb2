/*
 * Lets the user try out a button look on a sample toggle button: three check boxes, a colour
 * button, a size slider and a font button sit in a row above the centred sample. Each control gets
 * a listener object built with this panel, and the handler methods below change only the sample.
 * The sample and the controls are package-visible so that those listeners and ButtonFontEditor can
 * reach them.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;

/**
 * The style of a button panel's buttons, shown on a sample button: its border, its shadow, whether
 * it stays pressed (a toggle), its colour and the size of its text.
 */
class ButtonStylePanel extends JPanel implements ConfigPanel {

    private static final long serialVersionUID = 1L;

    final JToggleButton sample = new JToggleButton(Messages6.getBundle().getString("TCpConfigPanelBtnAuto.Przycisk"));
    final JCheckBox borderBox = new JCheckBox(Messages6.getBundle().getString("TCpConfigPanelBtnAuto.Ramka"), true);
    final JCheckBox shadowBox = new JCheckBox(Messages6.getBundle().getString("TCpConfigPanelBtnAuto.Cien"));
    final JCheckBox toggleBox = new JCheckBox(Messages6.getBundle().getString("TCpConfigPanelBtnAuto.Przelacznik"));
    final JButton colorButton = new JButton(Messages6.getBundle().getString("TCpConfigPanelBtnAuto.Kolor"));
    /**
     * Text size in points, from 8 to 40, starting at 13.
     */
    final JSlider sizeSlider = new JSlider(8, 40, 13);
    final JButton fontButton = new JButton(Messages6.getBundle().getString("TCpConfigPanelBtnAuto.Wybierz_czcionke"));
    /**
     * Declared after sample because ButtonFontEditor's constructor reads the sample's font; placed
     * earlier, it would find sample still null.
     */
    final ButtonFontEditor editor = new ButtonFontEditor(this);

    ButtonStylePanel() {
        super(new BorderLayout());
        JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
        options.add(borderBox);
        options.add(shadowBox);
        options.add(toggleBox);
        options.add(colorButton);
        options.add(sizeSlider);
        options.add(fontButton);
        borderBox.addItemListener(new BorderItemListener(this));
        shadowBox.addItemListener(new ShadowItemListener(this));
        toggleBox.addItemListener(new ToggleItemListener(this));
        colorButton.addActionListener(new ButtonActionListener2(this));
        sizeSlider.addChangeListener(new SliderChangeListener(this));
        fontButton.addActionListener(new AutoFontButtonListener(this));
        JPanel preview = new JPanel(new FlowLayout(FlowLayout.CENTER));
        preview.add(sample);
        add(options, BorderLayout.NORTH);
        add(preview, BorderLayout.CENTER);
        // A JToggleButton starts with a toggle model; this plain model makes the sample spring
        // back after a click, which matches toggleBox starting unchecked.
        sample.setModel(new javax.swing.DefaultButtonModel());
    }

    void borderChanged(ItemEvent ev) {
        sample.setBorderPainted(ev.getStateChange() == ItemEvent.SELECTED);
    }

    void shadowChanged(ItemEvent ev) {
        // Unchecked gives back the default border of a new JButton under the current look and
        // feel.
        sample.setBorder(ev.getStateChange() == ItemEvent.SELECTED ? BorderFactory.createRaisedBevelBorder() : new JButton().getBorder());
    }

    /** A toggle stays pressed after a click until the next one. */
    void toggleChanged(ItemEvent ev) {
        sample.setModel(ev.getStateChange() == ItemEvent.SELECTED ? new JToggleButton.ToggleButtonModel() : new javax.swing.DefaultButtonModel());
    }

    void chooseColor(ActionEvent ev) {
        Color color = JColorChooser.showDialog(this, colorButton.getText(), sample.getBackground());
        // The chooser returns null when cancelled, which keeps the current colour.
        if (color != null)
            sample.setBackground(color);
    }

    void sizeChanged(ChangeEvent ev) {
        // deriveFont with a float changes only the size, so the family and style set earlier stay.
        sample.setFont(sample.getFont().deriveFont((float) sizeSlider.getValue()));
    }
}
