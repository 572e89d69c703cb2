/*
 * Configures the background version check and passes its results to listeners. The constructor
 * reads RemoteUrl, LocalDir, OnlyUpgradeAllowed and CheckInterval from the settings and splits the
 * URL into a base and a file name. start then launches one daemon thread running
 * LocalUpdateCheckTask when no remote base is set, and UpdateCheckTask otherwise. The tasks read
 * the package-level fields, write newVersion, and call notifyNewVersion or notifyNoNewVersion,
 * which pass a status code to every registered listener. stop sets a synchronized flag that the
 * tasks poll.
 */
package pl.com.galnolix.pcpos7.application.main;

import eu.galnolix.verupdate.HTTPDownloadFile;
import eu.galnolix.verupdate.IDownloadFileListener;

import java.util.ArrayList;

import unnamed.AppLogger;
import unnamed.PrinterOutput;

public class SoftwareUpdater {
  private Runnable worker = null;
  private boolean stopRequested = false;

  /**
   * Static, so they are shared by all instances. UpdateCheckTask replaces both on each download it
   * starts.
   */
  static HTTPDownloadFile currentDownload = null;
  static IDownloadFileListener currentListener = null;

  String remoteBase = "";
  String remoteFileName = "";
  boolean onlyUpgradeAllowed = false;
  String newVersion = "";
  String localDir = "";
  int checkIntervalSeconds = 300;
  AppLogger logger = null;
  private int posId = 0;

  private ArrayList<IDownloadFileListener> listeners = null;

  public SoftwareUpdater(int pos_id, PrinterOutput settings, AppLogger app_logger, IDownloadFileListener target)
  {
    String[] item_data = splitRemoteUrl(settings
      .getString("RemoteUrl", ""));

    // A URL with a slash past its first character gives a base and a file name. A URL without one
    // gives only a file name. An empty URL leaves both empty.
    if (item_data.length == 2)
    {
      this.remoteBase = item_data[0];
      this.remoteFileName = item_data[1];
    }
    else if (item_data.length == 1)
    {
      this.remoteBase = "";
      this.remoteFileName = item_data[0];
    }

    this.localDir = settings.getString("LocalDir", "");
    this.onlyUpgradeAllowed = settings.getBoolean("OnlyUpgradeAllowed", false);
    // CheckInterval is given in minutes: the default 60 becomes 3600 seconds.
    this.checkIntervalSeconds = (60 * Integer.valueOf(
      settings.getInt("CheckInterval", 60)).intValue());

    this.logger = app_logger;

    this.listeners = new ArrayList();
    // The target passed to the constructor becomes the first listener.
    this.listeners.add(target);

    this.posId = pos_id;
  }

  public synchronized void addListener(IDownloadFileListener target)
  {
    // Listeners are compared by identity, so the same object is registered only once.
    boolean exists = false;
    for (int i = 0; i < this.listeners.size(); i++)
    {
      if (this.listeners.get(i) != target) {
        continue;
      }
      exists = true;
      break;
    }

    if (!exists)
    {
      this.listeners.add(target);

      // A listener added after a version was found gets status 3 with that version straight away.
      if (this.newVersion.length() > 0)
      {
        target.notifyDownloadStatus(3, this.newVersion);
      }
    }
  }

  public synchronized void removeListener(IDownloadFileListener target)
  {
    for (int i = 0; i < this.listeners.size(); i++)
    {
      if (this.listeners.get(i) != target) {
        continue;
      }
      this.listeners.remove(i);
      break;
    }
  }

  final synchronized void notifyNewVersion()
  {
    if (this.newVersion.length() > 0)
    {
      for (int i = 0; i < this.listeners.size(); i++)
      {
        this.listeners.get(i).notifyDownloadStatus(3, this.newVersion);
      }
    }
  }

  final synchronized void notifyNoNewVersion()
  {
    for (int i = 0; i < this.listeners.size(); i++)
    {
      this.listeners.get(i).notifyDownloadStatus(4, "");
    }
  }

  private String[] splitRemoteUrl(String url)
  {
    String[] item_data = new String[0];

    String file_name = "";
    String file_dir = "";

    // Splits at the last slash: "a/b/c.ver" gives "a/b" and "c.ver". A slash at index 0, or no
    // slash, gives a one-element array holding the whole trimmed string.
    int index = url.lastIndexOf("/");

    if (index > 0)
    {
      file_name = url.substring(index + 1);
      file_dir = url.substring(0, index);

      item_data = new String[2];
      item_data[0] = file_dir.trim();
      item_data[1] = file_name.trim();
    }
    else if (url.length() > 0)
    {
      item_data = new String[1];
      item_data[0] = url.trim();
    }

    return item_data;
  }

  final String getRemoteUrl()
  {
    String url = "";

    // Both parts must be non-empty; otherwise the empty string is returned.
    if ((this.remoteBase.length() > 0) && (this.remoteFileName.length() > 0))
    {
      url = this.remoteBase + "/" + this.remoteFileName;
    }

    return url;
  }

  final String getPosRemoteUrl()
  {
    String url = "";

    if ((this.remoteBase.length() > 0) && (this.remoteFileName.length() > 0))
    {
      // Inserts a per-POS folder: base "srv/upd", posId 5 and file "v.ver" give
      // "srv/upd/pos_5/v.ver".
      url = this.remoteBase + "/pos_" + Integer.toString(this.posId) + "/" + this.remoteFileName;
    }

    return url;
  }

  public void start()
  {
    // Once a worker exists, later calls do nothing, even after stop. Nothing in this class clears
    // stopRequested.
    if (this.worker != null)
    {
      return;
    }

    if (this.remoteBase.length() == 0)
    {
      this.worker = new LocalUpdateCheckTask(this);
    }
    else
    {
      this.worker = new UpdateCheckTask(this);
    }

    Thread thread = new Thread(this.worker);
    // A daemon thread, so it does not keep the JVM running on its own.
    thread.setDaemon(true);
    thread.setName("PcPos7 SoftwareUpdate");
    thread.start();
  }

  public void stop()
  {
    setStopRequested();
  }

  final synchronized void setStopRequested()
  {
    this.stopRequested = true;
  }

  final synchronized boolean isStopRequested()
  {
    return this.stopRequested;
  }

  static String versionToString(int[] version)
  {
    String str_version = "";

    if (version == null)
    {
      return "";
    }

    // Joins the parts with dots: {7, 2, 61} becomes "7.2.61". Both null and an empty array give
    // "".
    for (int i = 0; i < version.length; i++)
    {
      if (i > 0)
      {
        str_version = str_version + ".";
      }

      str_version = str_version + new Integer(version[i]).toString();
    }

    return str_version;
  }
}
