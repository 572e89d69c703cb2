package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The recipient's "..." button of an external issue opens the list of recipients.
 */
class RecipientButtonListener implements ActionListener {

    final ExternalIssueForm owner;

    RecipientButtonListener(ExternalIssueForm owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showRecipientDialog();
    }
}
