package unnamed;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The supervisor console's tab: the cash registers of the remote database.
 */
class RemoteRegistersPanel extends JScrollPane implements DialogContent {

    private static final long serialVersionUID = 1L;

    RemoteRegistersPanel(DefaultListModel<String> registers) {
        super(new JList<>(registers));
    }
}
