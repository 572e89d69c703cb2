/*
 * Listens to each remote download. When the download reports status 3, it logs the owner's
 * newVersion with the common remote URL and calls notifyNewVersion so every listener of the owner
 * hears about it. Errors are logged as severe, and progress and other statuses are ignored.
 */
package pl.com.galnolix.pcpos7.application.main;

import eu.galnolix.verupdate.IDownloadFileListener;

import java.util.logging.Level;

class UpdateStatusListener implements IDownloadFileListener
{
  final SoftwareUpdater owner;

  UpdateStatusListener(SoftwareUpdater owner)
  {
    this.owner = owner;
  }

  public void notifyDownloadProgress(int currentState, int maxState)
  {
  }

  public void notifyDownloadStatus(int newStatus, String msg)
  {
    // Other status values are ignored, so only status 3 reaches the owner's listeners.
    if (newStatus == 3)
    {
      this.owner.logger.log(Level.INFO, 
      
        MessageBundle.getInstance().getString("TSoftwareUpdate.Nowa_wersja_PcPos7") + this.owner.newVersion + 
        MessageBundle.getInstance().getString("TSoftwareUpdate.pobrana_z") + this.owner.getRemoteUrl());
      this.owner.notifyNewVersion();
    }
  }

  public void notifyErrorException(Exception ex)
  {
    // Logs the common URL from getRemoteUrl even when the download used the per-POS URL.
    this.owner.logger.log(Level.SEVERE, 
    
      MessageBundle.getInstance().getString("TSoftwareUpdate.Blad_podczas_pobierania_nowej_wersji_PcPos7_z") + this.owner.getRemoteUrl(), ex);
  }
}
