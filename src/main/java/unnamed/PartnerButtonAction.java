package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The contractor button of the packaging turnover: opens the list of the chosen direction. */
class PartnerButtonAction implements ActionListener {

    final PackagingTurnoverEditor editor;

    PartnerButtonAction(PackagingTurnoverEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        editor.selectPartner();
    }
}
