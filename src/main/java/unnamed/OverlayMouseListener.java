package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Takes the clicks on the dimming layer, so that the rows under it are not clicked while they are read. */
class OverlayMouseListener extends MouseAdapter {

    final RecordListPanel panel;

    OverlayMouseListener(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        e.consume();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        e.consume();
    }
}
