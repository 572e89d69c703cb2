/*
 * Lays the prompt, the text field and the OK and cancel buttons into the host given to
 * buildContent, and keeps that host so close can shut it. OK, Enter in the field and cancel all
 * end in close; on accept the trimmed text goes to the handler first, and a false answer leaves
 * the window open for another try.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The window that asks for a code: OK hands the text to the handler and closes when the handler
 * took it; cancel closes it.
 */
class InputPanel extends DialogBase {

    final DocumentEvent owner;
    final CodeInputHandler handler;
    final String prompt;
    final boolean numeric;
    private final JTextField field = new JTextField(20);
    /**
     * Null until buildContent runs; close then submits but closes nothing.
     */
    private PanelHost host;

    InputPanel(DocumentEvent owner, CodeInputHandler handler, String prompt, boolean numeric) {
        this.owner = owner;
        this.handler = handler;
        this.prompt = prompt;
        this.numeric = numeric;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(prompt);
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> close(true));
        field.addActionListener(e -> close(true));
        JButton cancel = new JButton(Translations.getBundle().getString("TVEExternalDelivery.Anuluj"));
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        host.getContentPane().add(new JLabel(prompt), BorderLayout.NORTH);
        host.getContentPane().add(field, BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void close(boolean accepted) {
        // For example " 42 " reaches the handler as "42"; cancel never calls the handler.
        if (accepted && !handler.submitCode(field.getText().trim())) {
            return;
        }
        if (host != null) {
            host.close();
        }
    }
}
