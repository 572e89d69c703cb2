package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The delivery button of the packaging turnover: chooses the external delivery that the document is made for. */
class DocumentButtonAction implements ActionListener {

    final PackagingTurnoverEditor editor;

    DocumentButtonAction(PackagingTurnoverEditor editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        editor.readExternalDelivery();
    }
}
