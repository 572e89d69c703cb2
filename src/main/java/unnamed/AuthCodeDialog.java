package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * Modal window in which the user types an authorization code; the first key confirms, the second
 * gives up. It tells the seconds the user took.
 */
class AuthCodeDialog extends JDialog implements ActionListener {

    private final JPasswordField codeField = new JPasswordField(12);

    private final JButton okButton = new JButton("OK");

    private boolean confirmed = false;

    private long shownAt = 0;

    private Amount remaining = null;

    /**
     * rule is the operation that asks for the code.
     */
    AuthCodeDialog(MainAppFrame frame, ApplicationButton rule, String prompt, KeyShortcut okKey, KeyShortcut cancelKey) {
        super(frame, prompt, true);
        JButton cancelButton = new JButton(cancelKey.getLabel());
        okButton.setText(okKey.getLabel());
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        codeField.addActionListener(this);
        getRootPane().registerKeyboardAction(this, "cancel", KeyStroke.getKeyStroke(cancelKey.getKey(), cancelKey.getModifiers()),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ev) {
                okButton.doClick();
            }
        }, KeyStroke.getKeyStroke(okKey.getKey(), okKey.getModifiers()), JComponent.WHEN_IN_FOCUSED_WINDOW);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(new JLabel(prompt), BorderLayout.NORTH);
        getContentPane().add(codeField, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            shownAt = System.currentTimeMillis();
        }
        super.setVisible(visible);
    }

    /**
     * Enter in the field or the first button confirms; anything else gives up.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        confirmed = e.getSource() == okButton || e.getSource() == codeField;
        remaining = Amounts.of((System.currentTimeMillis() - shownAt) / 1000);
        dispose();
    }

    /**
     * Seconds from showing the window to closing it, or null while it was not closed by a choice.
     */
    Amount getRemaining() {
        return remaining;
    }

    boolean isConfirmed() {
        return confirmed;
    }

    char[] getCode() {
        return codeField.getPassword();
    }
}
