/*
 * Lets the user pick a new status for the edited document from six labels, StatusTexts.get(1003,
 * 0) to (1003, 5), and then saves the document. Cancelling the dialog changes nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JOptionPane;

import pl.com.galnolix.pos72db.StatusTexts;

/**
 * The button beside the status of a saved internal order: the status chosen among those of
 * internal orders (1003.0 to 1003.5) is saved with the order.
 */
class OrderEditorStatusListener implements ActionListener {

    final OrderDeliveryEditor owner;

    OrderEditorStatusListener(OrderDeliveryEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DocumentView order = owner.getDocument();
        String[] labels = new String[6];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = StatusTexts.get(1003, i);
        }
        String title = Translations.getBundle().getString("TVEReclamation.Status");
        Object chosen = JOptionPane.showInputDialog(owner, title, title, JOptionPane.QUESTION_MESSAGE, null, labels,
                labels[Math.max(0, Math.min(order.getStatus(), labels.length - 1))]);
        if (chosen == null) {
            return;
        }
        // The status becomes the chosen label's position; if two labels share a text, indexOf
        // gives the first one.
        order.setStatus(Arrays.asList(labels).indexOf(chosen));
        try {
            owner.saveDocument();
        } catch (DocumentException ex) {
            owner.dialogs.showError(title, ex.getLocalizedMessage(), ex);
        }
        // This also runs after a failed save, so the fields show the status that was set in memory
        // but not saved.
        owner.refreshFields();
    }
}
