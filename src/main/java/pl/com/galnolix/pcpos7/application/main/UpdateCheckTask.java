/*
 * A background loop that compares a remote version file with the local directory and downloads a
 * different version there. Each interval it first tries the per-POS URL with VersionSync. A
 * differing, empty or invalid target starts an HTTPDownloadFile whose UpdateStatusListener
 * announces the version, while an invalid source makes it retry against the common URL. Updates
 * from 7.x.61 to .62 or later are held back on both paths. owner.newVersion is set before the
 * download and restored if the download throws, and the loop polls the owner's stop flag every
 * second.
 */
package pl.com.galnolix.pcpos7.application.main;

import eu.galnolix.verupdate.HTTPDownloadFile;
import eu.galnolix.verupdate.HTTPDownloadFileException;
import eu.galnolix.verupdate.IVersionSyncResult;
import eu.galnolix.verupdate.VersionSync;
import eu.galnolix.verupdate.VersionSyncException;

import java.util.logging.Level;

class UpdateCheckTask implements Runnable
{
  final SoftwareUpdater owner;

  UpdateCheckTask(SoftwareUpdater owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    if (this.owner.logger != null)
    {
      this.owner.logger.log(Level.INFO, 
      
        MessageBundle.getInstance().getString("TSoftwareUpdate.Uruchomienie_procesu_aktualizacji_oprogramowania_URL") + this.owner.getRemoteUrl() + 
        MessageBundle.getInstance().getString("TSoftwareUpdate.Lokalnie") + this.owner.localDir);
    }

    // Needs a remote base, a file name and a non-blank local directory; otherwise the thread ends
    // without checking.
    if ((this.owner.remoteBase.length() == 0) || (this.owner.remoteFileName.length() == 0) || 
      (this.owner.localDir.trim().length() == 0))
    {
      return;
    }

    long lastCheck = 0L;

    do
    {
      long now = System.currentTimeMillis();

      // lastCheck starts at 0, so the first compare runs at once. Later compares run only after
      // more than checkIntervalSeconds have passed.
      if (now > lastCheck + this.owner.checkIntervalSeconds * 1000)
      {
        lastCheck = now;
        try
        {
          String url = this.owner.getPosRemoteUrl();
          // Unlike the local task, this VersionSync gets both the source URL and the local
          // directory as target.
          VersionSync verySync = new VersionSync(url, this.owner.localDir, AppContext.getVersionAsIntTab());

          verySync.setOnlyUpgradeAllowed(this.owner.onlyUpgradeAllowed);
          IVersionSyncResult result = verySync.compare();
          // A differing version, an empty target or an invalid target all lead to a download.
          // Statuses other than these and STATUS_SOURCEINVALID do nothing this round.
          if ((result.getStatus() == VersionSync.VersionSyncStatus.STATUS_VERSIONSDIFFERENT) || (result.getStatus() == VersionSync.VersionSyncStatus.STATUS_TARGETEMPTY) || (result.getStatus() == VersionSync.VersionSyncStatus.STATUS_TARGETINVALID))
          {
            boolean download_upates = true;

            // an update from 7.x.61 to 62 or later is not downloaded automatically
            int[] local_version = AppContext.getVersionAsIntTab();
            int[] remote_version = result.getVersionUrl();
            // Local 7.3.61 with remote 7.3.62 is blocked, while local 7.3.60 with remote 7.3.62
            // proceeds. Only the first and third parts are compared.
            if ((local_version[0] == 7) && (local_version[2] == 61) && (remote_version[2] >= 62))
            {
              download_upates = false;
            }
            if (download_upates)
            {
              this.owner.logger.log(Level.INFO, 
              
                MessageBundle.getInstance().getString("TSoftwareUpdate.Wykryto_nowa_wersje_programu_w_zdalnej_lokalizacji_URL") + url + 
                ", url ver: " + SoftwareUpdater.versionToString(result.getVersionUrl()) + ", local ver: " + 
                SoftwareUpdater.versionToString(result.getVersioLocalFile()));

              // The new download and listener overwrite the shared static fields, replacing any
              // earlier ones.
              SoftwareUpdater.currentDownload = new HTTPDownloadFile(url, this.owner.localDir);
              SoftwareUpdater.currentListener = new UpdateStatusListener(this.owner);

              SoftwareUpdater.currentDownload.addListener(SoftwareUpdater.currentListener);

              // newVersion is set before the download so UpdateStatusListener can log and announce
              // it. On failure the previous value is put back and the exception is rethrown to the
              // outer handler.
              String previousVersion = this.owner.newVersion;
              this.owner.newVersion = SoftwareUpdater.versionToString(result.getVersionUrl());
              try
              {
                SoftwareUpdater.currentDownload.download();
              }
              catch (HTTPDownloadFileException e)
              {
                this.owner.newVersion = previousVersion;
                throw e;
              }
            }
            else
            {
              // A blocked update is only logged; the same check runs again at the next interval.
              this.owner.logger.log(Level.INFO, 
              
                MessageBundle.getInstance().getString("TSoftwareUpdate.Wykryto_nowa_wersje_programu_w_zdalnej_lokalizacji_URL") + url + 
                ", url ver: " + SoftwareUpdater.versionToString(result.getVersionUrl()) + ", local ver: " + 
                SoftwareUpdater.versionToString(result.getVersioLocalFile()) + " update z 61 na 62 zablokowany");
            }

          }
          else if (result.getStatus() == VersionSync.VersionSyncStatus.STATUS_SOURCEINVALID)
          {
            // no version for this POS, fall back to the common remote location
            url = this.owner.getRemoteUrl();

            // The fallback applies the same status test and the same 61-to-62 block in one
            // condition. Its own failures are not retried within this round.
            verySync = new VersionSync(url, this.owner.localDir, AppContext.getVersionAsIntTab());

            verySync.setOnlyUpgradeAllowed(this.owner.onlyUpgradeAllowed);
            result = verySync.compare();
            if (((result.getStatus() == VersionSync.VersionSyncStatus.STATUS_VERSIONSDIFFERENT) || 
              (result.getStatus() == VersionSync.VersionSyncStatus.STATUS_TARGETEMPTY) || 
              (result.getStatus() == VersionSync.VersionSyncStatus.STATUS_TARGETINVALID)) && 
              !((AppContext.getVersionAsIntTab()[0] == 7) && (AppContext.getVersionAsIntTab()[2] == 61) && (result.getVersionUrl()[2] >= 62)))
            {
              this.owner.logger.log(Level.INFO, 
              
                MessageBundle.getInstance().getString("TSoftwareUpdate.Wykryto_nowa_wersje_programu_w_zdalnej_lokalizacji_URL") + url + 
                ", url ver: " + SoftwareUpdater.versionToString(result.getVersionUrl()) + ", local ver: " + 
                SoftwareUpdater.versionToString(result.getVersioLocalFile()));

              SoftwareUpdater.currentDownload = new HTTPDownloadFile(url, this.owner.localDir);
              SoftwareUpdater.currentListener = new UpdateStatusListener(this.owner);

              SoftwareUpdater.currentDownload.addListener(SoftwareUpdater.currentListener);

              String previousVersion = this.owner.newVersion;
              this.owner.newVersion = SoftwareUpdater.versionToString(result.getVersionUrl());
              try
              {
                SoftwareUpdater.currentDownload.download();
              }
              catch (HTTPDownloadFileException e)
              {
                this.owner.newVersion = previousVersion;
                throw e;
              }
            }
          }
        }
        catch (HTTPDownloadFileException e)
        {
          // Download and version-check failures print a stack trace and the loop continues. Any
          // other exception leaves run and ends the thread.
          e.printStackTrace();
        }
        catch (VersionSyncException e)
        {
          e.printStackTrace();
        }
      }

      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        // Interruption becomes a stop request, which ends the loop at its condition.
        this.owner.setStopRequested();
      }
    }
    while (!this.owner.isStopRequested());
  }
}
