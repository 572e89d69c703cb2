/*
 * A background loop that compares a version file in a local directory with the running program
 * version and reports the result through the owning SoftwareUpdater. run builds the file path from
 * the owner's localDir and remoteFileName. It then wakes once a second and, once
 * checkIntervalSeconds have passed, asks VersionSync to compare. A differing version sets
 * owner.newVersion and calls notifyNewVersion, while an empty target clears it and calls
 * notifyNoNewVersion only when the status has changed. The loop ends once the owner's stop flag is
 * set, which interruption also does.
 */
package pl.com.galnolix.pcpos7.application.main;

import eu.galnolix.verupdate.IVersionSyncResult;
import eu.galnolix.verupdate.VersionSync;

import java.io.File;
import java.util.logging.Level;

class LocalUpdateCheckTask implements Runnable
{
  final SoftwareUpdater owner;

  LocalUpdateCheckTask(SoftwareUpdater owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    if (this.owner.logger != null)
    {
      this.owner.logger.log(Level.INFO, 
      
        "[TSoftwareUpdate] Uruchomienie procesu sprawdzania lokalnie czy jest nowa wersja oprogramowania, localdir:" + 
        this.owner.localDir);
    }

    // A blank local directory disables the check, so the thread ends without looping.
    if (this.owner.localDir.trim().length() == 0)
    {
      return;
    }

    String dir = this.owner.localDir;

    // Ensures exactly one separator between the directory and the file name: "upd" and "v.ver"
    // become "upd/v.ver" where the separator is '/'.
    if (!dir.endsWith(File.separator))
    {
      dir = dir + File.separator;
    }

    String fileName = dir + this.owner.remoteFileName;
    long lastCheck = 0L;
    // Starting at STATUS_TARGETEMPTY means a first empty result sends nothing. Only a return to
    // empty from another status notifies.
    VersionSync.VersionSyncStatus lastVersionStatus = VersionSync.VersionSyncStatus.STATUS_TARGETEMPTY;

    do
    {
      long now = System.currentTimeMillis();

      // lastCheck starts at 0, so the first pass compares at once. After that, with 300 seconds, a
      // compare runs only once more than 300000 ms have passed since the last one.
      if (now > lastCheck + this.owner.checkIntervalSeconds * 1000)
      {
        lastCheck = now;
        try
        {
          VersionSync verySync = new VersionSync(fileName, AppContext.getVersionAsIntTab());

          verySync.setOnlyUpgradeAllowed(this.owner.onlyUpgradeAllowed);
          IVersionSyncResult result = verySync.compare();
          if (result.getStatus() == VersionSync.VersionSyncStatus.STATUS_VERSIONSDIFFERENT)
          {
            this.owner.logger.log(Level.INFO, 
            
              "Wykryto nowa wersje programu w lokalnym katalogu: " + SoftwareUpdater.versionToString(result
              .getVersionUrl()));
            this.owner.newVersion = SoftwareUpdater.versionToString(result.getVersionUrl());

            lastVersionStatus = result.getStatus();
            this.owner.notifyNewVersion();
          }
          else if (result.getStatus() == VersionSync.VersionSyncStatus.STATUS_TARGETEMPTY)
          {
            if (lastVersionStatus.compareTo(result.getStatus()) != 0)
            {
              this.owner.logger.log(Level.INFO, "Wykryto brak nowej wersji w lokalnym katalogu");
              this.owner.newVersion = "";
              this.owner.notifyNoNewVersion();
            }

            lastVersionStatus = result.getStatus();
          }
        }
        catch (Throwable e)
        {
          // Any Throwable from the compare or the notifications is logged, and the loop continues
          // to the next interval.
          this.owner.logger.log(Level.SEVERE, 
          
            "[TSoftwareUpdate.TLocUpdateLocal.run] " + 
            e.getMessage(), e);
        }
      }
      try
      {
        // The one-second sleep sets how quickly a stop request is noticed.
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        // Interruption is turned into a stop request, so the loop condition ends the thread.
        this.owner.setStopRequested();
      }
    }
    while (!this.owner.isStopRequested());
  }
}
