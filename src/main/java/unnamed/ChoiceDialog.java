package unnamed;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The choice of one of the texts, the one given selected first; the chosen index is -1 when
 * nothing was chosen or the dialog was cancelled.
 */
class ChoiceDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final JList<String> list;

    ChoiceDialog(MainAppFrame frame, String[] choices, int width, int height, int selected, String title) {
        this(new JList<>(choices), width, height, selected, title);
        setLocationRelativeTo(frame);
    }

    private ChoiceDialog(JList<String> list, int width, int height, int selected, String title) {
        super(title, new JScrollPane(list));
        this.list = list;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(selected);
        setSize(width, height);
    }

    int getSelectedIndex() {
        return isConfirmed() ? list.getSelectedIndex() : -1;
    }
}
