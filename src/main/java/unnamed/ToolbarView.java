package unnamed;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * The action bar as an editor shows it above the document: in one row that scrolls sideways when
 * the window is narrower than its buttons.
 */
class ToolbarView {

    private final JScrollPane pane;

    ToolbarView(ActionBar bar) {
        pane = new JScrollPane(bar, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pane.setBorder(null);
    }

    Component getComponent() {
        return pane;
    }
}
