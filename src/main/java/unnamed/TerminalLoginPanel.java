/*
 * Lays out a three-by-two grid: the login label and field, the password label and field, then the
 * status line beside the OK button. Pressing OK sends the trimmed login and the password's
 * characters to the terminal. Only LoginStatus.OK closes the window holding the panel; any other
 * answer leaves it open and puts the wrong-user-or-password text in the status line.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The login of an operator to a terminal: login and password, then the terminal's answer; an
 * accepted login closes the dialog.
 */
class TerminalLoginPanel extends JPanel implements DialogContent {

    private static final long serialVersionUID = 1L;

    TerminalLoginPanel(MainAppFrame owner, Terminal terminal) {
        super(new GridLayout(3, 2, 5, 5));
        JTextField login = new JTextField(15);
        JPasswordField password = new JPasswordField(15);
        JLabel status = new JLabel(" ");
        JButton ok = new JButton(NonFoodMessages.getInstance().getString("TMainAppFrame.OK"));
        ok.addActionListener(e -> {
            // Only the login is trimmed; the password goes as typed, so leading or trailing spaces
            // count in it.
            LoginStatus result = terminal.login(login.getText().trim(), password.getPassword());
            if (result == LoginStatus.OK) {
                Window window = SwingUtilities.getWindowAncestor(this);
                // Null while the panel is not inside a window, and then nothing is closed.
                if (window != null) {
                    window.dispose();
                }
            } else {
                status.setText(NonFoodMessages.getInstance().getString("TMainAppFrame.Bledny_uzytkownik_lub_haslo"));
            }
        });
        add(new JLabel(NonFoodMessages.getInstance().getString("TMainAppFrame.Uzytkownik")));
        add(login);
        add(new JLabel(NonFoodMessages.getInstance().getString("TMainAppFrame.Haslo")));
        add(password);
        add(status);
        add(ok);
    }
}
