/*
 * Hands out the icons and key shortcuts of a list window's buttons. Each icon is one static
 * IconSource, and every call returns that same object. Each shortcut method builds a new
 * KeyShortcut on each call; only nextWeek sets a modifier, Ctrl.
 */
package unnamed;

import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * The icons of a list window's buttons and the keys that press them.
 */
public class TableStyle {

    /**
     * The icons are made once, when the class loads, and every TableStyle shares them.
     */
    private static final IconSource SELECT = new IconSource("select"), CLEAR = new IconSource("clear"),
            LOOKUP = new IconSource("lookup"), DOCUMENTS = new IconSource("documents"), GOODS = new IconSource("goods"),
            CASHIER = new IconSource("cashier"), PRIMARY = new IconSource("primary"), FALLBACK = new IconSource("fallback"),
            SEARCH = new IconSource("search"), PREV = new IconSource("previous"), NEXT = new IconSource("next"),
            FILTER = new IconSource("filter");

    public IconSource select() { return SELECT; }
    public IconSource clear() { return CLEAR; }
    public IconSource lookup() { return LOOKUP; }
    public IconSource documents() { return DOCUMENTS; }
    public IconSource goods() { return GOODS; }
    public IconSource cashier() { return CASHIER; }
    public IconSource primary() { return PRIMARY; }
    public IconSource fallback() { return FALLBACK; }
    public IconSource search() { return SEARCH; }
    /**
     * prevWeek gives the "previous" icon and nextDay the "next" icon.
     */
    public IconSource prevWeek() { return PREV; }
    public IconSource nextDay() { return NEXT; }
    /** The icon of the filter button. */
    public IconSource getIconSource() { return FILTER; }

    /** The keys: choose a contractor, exit, choose the row, its second action, print, columns, search and the days and weeks. */
    public KeyShortcut getIcon() { return new KeyShortcut(KeyEvent.VK_F2, 0); }
    /**
     * F2, Escape, Enter, F3, F4, F6 and F7 are taken here without modifiers.
     */
    public KeyShortcut exitIcon() { return new KeyShortcut(KeyEvent.VK_ESCAPE, 0); }
    public KeyShortcut backIcon() { return new KeyShortcut(KeyEvent.VK_ENTER, 0); }
    public KeyShortcut stock() { return new KeyShortcut(KeyEvent.VK_F3, 0); }
    public KeyShortcut printList() { return new KeyShortcut(KeyEvent.VK_F4, 0); }
    public KeyShortcut columns() { return new KeyShortcut(KeyEvent.VK_F6, 0); }
    public KeyShortcut searchAlt() { return new KeyShortcut(KeyEvent.VK_F7, 0); }
    public KeyShortcut prevDay() { return new KeyShortcut(KeyEvent.VK_PAGE_UP, 0); }
    /**
     * nextDayAlt and nextWeek both use Page Down; only the Ctrl mask on nextWeek tells them apart.
     */
    public KeyShortcut nextDayAlt() { return new KeyShortcut(KeyEvent.VK_PAGE_DOWN, 0); }
    public KeyShortcut nextWeek() { return new KeyShortcut(KeyEvent.VK_PAGE_DOWN, java.awt.event.InputEvent.CTRL_DOWN_MASK); }
}
