package unnamed;

/**
 * The window that holds the data exchange page (ExchangeSettingsPanel), as the page reads it: the
 * tool bar that makes the page's refresh button and shows its messages (null: the page has a
 * button of its own and shows plain dialogs), the size of the tool bar's icons, the keys of the
 * program's database, whether the window edits this machine's own configuration (local mode),
 * and the owner of the window, over which the page opens its dialogs.
 */
class ExchangeHost {

    final AppContext toolbar;
    final int iconTheme;
    final KeyMatcher dataSource;
    final boolean localMode;
    final ConfigOwner owner;

    ExchangeHost(AppContext toolbar, int iconTheme, KeyMatcher dataSource, boolean localMode, ConfigOwner owner) {
        this.toolbar = toolbar;
        this.iconTheme = iconTheme;
        this.dataSource = dataSource;
        this.localMode = localMode;
        this.owner = owner;
    }
}
