package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The direction of the packaging turnover (index 0 with a supplier, else with a recipient): the
 * contractor's label follows it.
 */
class DirectionChangeListener implements ActionListener {

    final PackagingTurnoverEditor editor;
    final JLabel contractorLabel;
    final JPanel panel;

    DirectionChangeListener(PackagingTurnoverEditor editor, JLabel contractorLabel, JPanel panel) {
        this.editor = editor;
        this.contractorLabel = contractorLabel;
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String key = editor.directionBox.getSelectedIndex() == 0 ? "TVEObrotOpakowaniami.Dostawca" : "TVEInternalIssue.Odbiorca";
        contractorLabel.setText(Translations.getBundle().getString(key) + ": ");
        panel.revalidate();
    }
}
