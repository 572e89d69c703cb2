/*
 * On a click, offers the panel's list of numbers in a modal choice dialog with the panel's current
 * value preselected, then writes the chosen number back into the panel. Any exception raised while
 * reading the list or setting the value is caught and shown in an error dialog, so it never leaves
 * the event handler.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Lets the user pick the spinner's value from the numbers the panel offers.
 */
class SelectButtonListener implements ActionListener {
    final SpinnerPanel panel;

    /**
     * Owner of both the choice dialog and the error dialog.
     */
    final Window parent;

    SelectButtonListener(SpinnerPanel panel, Window parent) {
        this.panel = panel;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            List<Integer> values = panel.getValues();
            // With selection values, showInputDialog returns one of the offered elements or null,
            // so the value is always one of the Integers from getValues and the cast below holds.
            Object value = JOptionPane.showInputDialog(parent, ServerMessages.getInstance().getString("TDeParamsVisualEditor.Wybierz_numer"),
                    ServerMessages.getInstance().getString("TDeParamsVisualEditor.Wybor"), JOptionPane.QUESTION_MESSAGE, null, values.toArray(),
                    panel.getValue());
            // Cancelling leaves the spinner as it was.
            if (value != null) {
                panel.setValue(((Integer) value).intValue());
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(parent, ex.getMessage(), ServerMessages.getInstance().getString("TDeParamsVisualEditor.Blad"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
