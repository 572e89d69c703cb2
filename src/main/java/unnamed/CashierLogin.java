/*
 * Asks the cashier for his code in a masked field. OK, Enter in the field or Cancel records the
 * answer and hides the dialog, after which the caller reads isAccepted, isCancelled and getCode.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * The cashier's login to a separate receipt: his code, accepted or cancelled.
 */
class CashierLogin extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JPasswordField code = new JPasswordField(15);
    /**
     * Both flags stay false until a button or Enter closes the dialog, so a dialog hidden any
     * other way reports neither answer.
     */
    private boolean accepted = false;
    private boolean cancelled = false;

    CashierLogin(MainAppFrame mainFrame) {
        super(mainFrame, NonFoodMessages.getInstance().getString("TMainAppFrame.Logowanie_kasjera"));
        JButton ok = new JButton(NonFoodMessages.getInstance().getString("TMainAppFrame.OK"));
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TMainAppFrame.Anuluj"));
        ok.addActionListener(e -> close(true));
        // Enter in the code field counts as OK.
        code.addActionListener(e -> close(true));
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new JLabel(NonFoodMessages.getInstance().getString("TMainAppFrame.Kod_kasjera")), BorderLayout.WEST);
        panel.add(code, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        setContentPane(panel);
        pack();
    }

    /**
     * The two flags are always set opposite here, so after a button exactly one of them is true.
     */
    private void close(boolean ok) {
        accepted = ok;
        cancelled = !ok;
        setVisible(false);
    }

    boolean isAccepted() {
        return accepted;
    }

    boolean isCancelled() {
        return cancelled;
    }

    /**
     * Builds a new String from the field's characters on each call.
     */
    String getCode() {
        return new String(code.getPassword());
    }
}
