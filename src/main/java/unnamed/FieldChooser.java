package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A labelled field of an editor's header with the button beside it that chooses its value.
 */
class FieldChooser extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JTextField field = new JTextField(20);
    private final JButton button = new JButton("...");

    FieldChooser(String label) {
        super(new BorderLayout(4, 0));
        field.setEditable(false);
        add(new JLabel(label), BorderLayout.WEST);
        add(field, BorderLayout.CENTER);
        add(button, BorderLayout.EAST);
    }

    JButton getButton() {
        return button;
    }

    JTextField getField() {
        return field;
    }
}
