/*
 * Refreshes the panel, then, only for DbRemote or DbRemoteAndLocal panels, shows the database
 * connection URL and the device version.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class RefreshDatabaseInfoTask implements Runnable {

    final RefreshablePanel owner;

    RefreshDatabaseInfoTask(final RefreshablePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();

        // Other database types get only the plain refresh and no connection lookup.
        if (owner.dbType == DbType.DbRemote || owner.dbType == DbType.DbRemoteAndLocal) {
            String url = "";
            try {
                url = AppContext.getDatabase().getConnection().getUrl();
            } catch (DatabaseConnectionException ex) {
                // adres pozostaje pusty
            }
            owner.setDatabaseInfo(url);

            // The version is set even when the URL lookup failed.
            owner.setVersionInfo(AppContext.getDeviceInfo().getVersion());
        }
    }
}
