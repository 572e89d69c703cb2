package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Enter in the contractor field of the packaging turnover opens the list of the chosen direction. */
class PartnerKeyListener extends KeyAdapter {

    final PackagingTurnoverEditor editor;

    PartnerKeyListener(PackagingTurnoverEditor editor) {
        this.editor = editor;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            editor.selectPartner();
        }
    }
}
