package unnamed;

import javax.swing.JTabbedPane;

/**
 * Switches the sale window's tabs: the receipt, the products and the button panels' tabs, the
 * last one followed by the first.
 */
final class PanelSwitcher {

    private PanelSwitcher() {
    }

    static void showNext() {
        show(1);
    }

    static void showPrevious() {
        show(-1);
    }

    private static void show(int step) {
        JTabbedPane tabs = Settings.getCashDesk().window.tabbedPane;
        int count = tabs.getTabCount();
        if (count > 0) {
            tabs.setSelectedIndex((tabs.getSelectedIndex() + step + count) % count);
        }
    }
}
