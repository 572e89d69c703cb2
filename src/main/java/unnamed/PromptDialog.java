package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * The plain modal form of the sale's prompts: what it asks over OK and Cancel (Enter and Escape);
 * OK closes it as confirmed once accept lets it.
 */
class PromptDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private boolean confirmed;

    PromptDialog(String title, Component content) {
        setTitle(title);
        setModal(true);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TMainAppFrame.Anuluj"));
        ok.addActionListener(e -> close(true));
        cancel.addActionListener(e -> close(false));
        getRootPane().setDefaultButton(ok);
        getRootPane().registerKeyboardAction(e -> close(false), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(content, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    /** Whether what was entered may close the dialog as confirmed. */
    boolean accept() {
        return true;
    }

    void close(boolean confirm) {
        if (confirm && !accept()) {
            return;
        }
        confirmed = confirm;
        dispose();
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isCancelled() {
        return !confirmed;
    }
}
