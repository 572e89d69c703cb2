package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog of the customer editor for one of the customer's entries (a plate, a bank account, a
 * card): its form above OK and cancel. OK accepts the form; cancel closes the dialog unchanged.
 */
@SuppressWarnings("serial")
abstract class CustomerEntryDialog extends JDialog {

    CustomerEntryDialog(MainAppFrame frame, String title) {
        super(frame, title, true);
    }

    /** Puts the form above OK, enabled or not, and cancel, and packs the dialog. */
    void layOut(JPanel form, boolean okEnabled) {
        JButton ok = new JButton("OK");
        ok.setEnabled(okEnabled);
        ok.addActionListener(e -> accept());
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TMainAppFrame.Anuluj"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /** Writes the form back and closes the dialog; a form not filled in leaves it open. */
    abstract void accept();
}
