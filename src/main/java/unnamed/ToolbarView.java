package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * The action bar as an editor shows it above the document: in one row that scrolls sideways when
 * the window is narrower than its buttons.
 */
class ToolbarView {

    private final JScrollPane pane;

    ToolbarView(ActionBar bar) {
        pane = new JScrollPane(bar, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED) {
            private static final long serialVersionUID = 1L;

            /** The row asks for its height alone: the editor's other parts make its width. */
            @Override
            public Dimension getPreferredSize() {
                return new Dimension(0, super.getPreferredSize().height);
            }
        };
        pane.setBorder(null);
    }

    Component getComponent() {
        return pane;
    }
}
