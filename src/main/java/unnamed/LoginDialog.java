/*
 * Shows a modal confirm dialog with login and password fields; the fields persist across calls, so
 * after ask returns true getLogin and getPassword read what was typed.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.HierarchyListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for the login and the password of an operator.
 */
class LoginDialog {

    private final JTextField login = new JTextField(15);
    private final JPasswordField password = new JPasswordField(15);

    /**
     * Shows the dialog over the frame; false when it was cancelled.
     */
    boolean ask(MainAppFrame frame, String title) {
        // Only the password is cleared, so a repeated ask shows the last login.
        password.setText("");
        JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
        panel.add(new JLabel(NonFoodMessages.getInstance().getString("TMainAppFrame.Uzytkownik")));
        panel.add(login);
        panel.add(new JLabel(NonFoodMessages.getInstance().getString("TMainAppFrame.Haslo")));
        panel.add(password);
        // Moves focus to the login field once it becomes shown inside the dialog.
        HierarchyListener focus = e -> {
            if (login.isShowing()) {
                login.requestFocusInWindow();
            }
        };
        login.addHierarchyListener(focus);
        try {
            return JOptionPane.showConfirmDialog(frame, panel, title, JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
        } finally {
            // Removed after the dialog closes so listeners do not pile up on repeated calls.
            login.removeHierarchyListener(focus);
        }
    }

    String getLogin() {
        return login.getText().trim();
    }

    String getPassword() {
        return new String(password.getPassword());
    }
}
