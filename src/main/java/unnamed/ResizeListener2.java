package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Fits the content and the dimming layer of an embedded record list to its layered pane. */
class ResizeListener2 extends ComponentAdapter {

    final RecordListPanel panel;

    ResizeListener2(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        int width = this.panel.layeredPane.getWidth();
        int height = this.panel.layeredPane.getHeight();
        this.panel.contentPanel.setBounds(0, 0, width, height);
        this.panel.dimPanel.setBounds(0, 0, width, height);
        this.panel.layeredPane.revalidate();
    }
}
