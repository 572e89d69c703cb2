/*
 * Builds a modal window for typing an authorisation code, titled with the permission's id. The OK
 * button and the accept key both call close(true), and the cancel button and the cancel key both
 * call close(false). close records the choice and the whole seconds elapsed, then disposes the
 * window. A caller therefore reads isConfirmed, getElapsedTime and getCode once the modal window
 * has returned.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * Asks for the code of an operator who authorises a function: the code field, OK (the accept key)
 * and Cancel (the cancel key), and the seconds that passed until it was closed.
 */
public class AuthorizationCodeDialog extends JDialog {

    private final JPasswordField codeField = new JPasswordField(16);
    /**
     * Taken when the dialog is built, not when it is shown, so the elapsed time includes any delay
     * before setVisible.
     */
    private final long opened = System.currentTimeMillis();
    private Amount elapsedTime;
    private boolean confirmed;

    public AuthorizationCodeDialog(AppContext frame, Permission permission, String message, KeyShortcut acceptKey, KeyShortcut cancelKey) {
        setTitle(permission.getId());
        // Being modal, setVisible(true) blocks the caller until close disposes the window.
        setModal(true);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TMainAppFrame.Anuluj"));
        ok.addActionListener(e -> close(true));
        cancel.addActionListener(e -> close(false));
        getRootPane().registerKeyboardAction(e -> close(true),
                KeyStroke.getKeyStroke(acceptKey.getKey(), acceptKey.getModifiers()), JComponent.WHEN_IN_FOCUSED_WINDOW);
        getRootPane().registerKeyboardAction(e -> close(false),
                KeyStroke.getKeyStroke(cancelKey.getKey(), cancelKey.getModifiers()), JComponent.WHEN_IN_FOCUSED_WINDOW);
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JLabel(message), BorderLayout.NORTH);
        getContentPane().add(codeField, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private void close(boolean confirm) {
        confirmed = confirm;
        // Integer division truncates to whole seconds, so 2999 ms gives 2.
        elapsedTime = Amounts.of((System.currentTimeMillis() - opened) / 1000L);
        dispose();
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /** The seconds from opening to closing; null while it is open. */
    public Amount getElapsedTime() {
        return elapsedTime;
    }

    public char[] getCode() {
        // getPassword returns a new array on each call, so clearing the returned array does not
        // clear the field.
        return codeField.getPassword();
    }
}
