package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Dialog content that asks for a document number or another short text: the prompt, the text
 * field with the initial text, and the confirm and cancel buttons, which close the window that
 * shows it. The owner shows it; the styles, keys and input settings of the callers are the
 * owner's look and are kept for it.
 */
public class DocumentNumberDialog extends JPanel {

    final Object owner;
    final Object confirmStyle;
    final Object confirmKey;
    final Object cancelStyle;
    final Object cancelKey;
    final Object inputMode;
    final Object layout;
    private final JTextField field;
    private boolean confirmed;

    public DocumentNumberDialog(Object owner, Object confirmStyle, Object confirmKey, Object cancelStyle, Object cancelKey,
            Object inputMode, String prompt, String label, String text, Object layout) {
        super(new BorderLayout(4, 4));
        this.owner = owner;
        this.confirmStyle = confirmStyle;
        this.confirmKey = confirmKey;
        this.cancelStyle = cancelStyle;
        this.cancelKey = cancelKey;
        this.inputMode = inputMode;
        this.layout = layout;
        field = new JTextField(text == null ? "" : text, 20);
        if (inputMode instanceof java.awt.Font) {
            field.setFont((java.awt.Font) inputMode);
        }
        add(new JLabel(prompt), BorderLayout.NORTH);
        JPanel input = new JPanel(new BorderLayout(4, 4));
        if (label != null && label.length() > 0) {
            input.add(new JLabel(label), BorderLayout.WEST);
        }
        input.add(field, BorderLayout.CENTER);
        add(input, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(true));
        JButton cancel = new JButton(Translations.getBundle().getString("TVEExternalDelivery.Anuluj"));
        cancel.addActionListener(e -> close(false));
        field.addActionListener(e -> close(true));
        buttons.add(ok);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
    }

    private void close(boolean confirm) {
        confirmed = confirm;
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }

    /** True when the entry was confirmed (OK or Enter), false when cancelled or closed. */
    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isAccepted() {
        return isConfirmed();
    }

    /** The entered text. */
    public String getText() {
        return field.getText();
    }

    public String getValue() {
        return getText();
    }

    public String getNumber() {
        return getText();
    }

    public String getInput() {
        return getText();
    }
}
