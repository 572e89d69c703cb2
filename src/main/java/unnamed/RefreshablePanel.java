package unnamed;

import javax.swing.JPanel;

/**
 * A panel that reads its data again on refresh; one that shows a remote database also shows the
 * database's address and version.
 */
abstract class RefreshablePanel extends JPanel {

    DbType dbType;

    abstract void refresh();

    /** Shows the button of the id as the panel's data stand now. */
    abstract void refreshButton(ButtonId id);

    abstract void setDatabaseInfo(String url);

    abstract void setVersionInfo(String version);
}
