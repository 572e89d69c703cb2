package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The tabs of the main window's desktop: the receipt, documents and lists. The view mode's filter
 * decides which tab may be closed or selected.
 */
class Workspace extends JTabbedPane implements Options {

    private static final long serialVersionUID = 1L;

    private final ItemFilter filter;
    private volatile boolean locked = false;

    /**
     * @param settings the settings of the database the desktop works on
     */
    Workspace(MainAppFrame mainFrame, ItemFilter filter, ConfigStore2 settings) {
        this.filter = filter;
        // a right click on a tab offers to close it
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int index = indexAtLocation(e.getX(), e.getY());
                if (SwingUtilities.isRightMouseButton(e) && index >= 0 && getComponentAt(index) instanceof DialogContent) {
                    DialogContent tab = (DialogContent) getComponentAt(index);
                    JPopupMenu menu = new JPopupMenu();
                    JMenuItem close = new JMenuItem(NonFoodMessages.getInstance().getString("TMainAppFrame.Zamknij_zakladke"));
                    close.addActionListener(event -> closeTab(tab));
                    menu.add(close);
                    menu.show(Workspace.this, e.getX(), e.getY());
                }
            }
        });
    }

    /** Adds the tab and returns its index. */
    int addContent(String title, DialogContent content) {
        addTab(title, (Component) content);
        return getTabCount() - 1;
    }

    DialogContent[] getTabs() {
        List<DialogContent> tabs = new ArrayList<>();
        for (int i = 0; i < getTabCount(); i++) {
            if (getComponentAt(i) instanceof DialogContent) {
                tabs.add((DialogContent) getComponentAt(i));
            }
        }
        return tabs.toArray(new DialogContent[0]);
    }

    /**
     * Closes the tab when the filter lets it close and accepts the tabs that stay.
     */
    boolean closeTab(DialogContent tab) {
        List<DialogContent> others = new ArrayList<>(List.of(getTabs()));
        others.remove(tab);
        if (!filter.canClose(tab) || !filter.accept(tab, others.toArray(new DialogContent[0]))) {
            return false;
        }
        remove((Component) tab);
        return true;
    }

    /** A tab that the filter refuses to select stays unselected. */
    @Override
    public void setSelectedIndex(int index) {
        if (index >= 0 && getComponentAt(index) instanceof DialogContent
                && !filter.canSelect((DialogContent) getComponentAt(index))) {
            return;
        }
        super.setSelectedIndex(index);
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** 0 while the desktop is in use; 1 while the session is locked. */
    int getState() {
        return locked ? 1 : 0;
    }
}
