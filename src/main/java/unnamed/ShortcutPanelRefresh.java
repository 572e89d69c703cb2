/*
 * Rebuilds the shortcut tab. It removes each tab component named ShortcutPanel, clearing
 * panel.shortcutTab if it pointed there. A new ShortcutPanel is created only when shortcuts are
 * enabled, and is then passed to the input panel's shortcut setup before the tabs are laid out
 * again.
 */
package unnamed;

import java.awt.Component;

class ShortcutPanelRefresh implements Runnable {

    ShortcutPanelRefresh(ProductListModel panel) {
        this.panel = panel;
    }

    public void run() {

        // Usun skrot, jesli istnieje
        for (Component i : panel.tabs.getComponents()) {
            if ((i.getName() != null) && (i.getName().compareTo("ShortcutPanel") == 0)) {
                if (panel.shortcutTab == i) {
                    panel.shortcutTab = null;
                }
                panel.tabs.remove(i);
            }
        }

        ShortcutPanel shortcutPanel = null;
        if (panel.shortcutsEnabled) {
            shortcutPanel = new ShortcutPanel(new ButtonConfigMenu(panel, new RcptPanel[0], false, false, true, false));

        }

        // When shortcuts are disabled, null is passed as the shortcut panel.
        panel.inputPanel.setupShortcuts(panel.config.shortcutConfig, panel.shortcutSettings, shortcutPanel);
        panel.layoutTabs();

    }

    final ProductListModel panel;
}
