package eu.galnolix.verupdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's update library: downloads a file over HTTP into a local folder, under
 * the name it has on the server.
 */
public class HTTPDownloadFile {

    /** The status sent to the listeners when the file is in the folder. */
    public static final int STATUS_DOWNLOADED = 3;

    private final String url;
    private final String localDir;
    private final List<IDownloadFileListener> listeners = new ArrayList<>();

    public HTTPDownloadFile(String url, String localDir) {
        this.url = url;
        this.localDir = localDir;
    }

    public void addListener(IDownloadFileListener listener) {
        listeners.add(listener);
    }

    /**
     * Downloads the file to a temporary name beside the target and renames it when it is whole,
     * so a broken download never stands as the update.
     */
    public void download() throws HTTPDownloadFileException {
        File target = new File(localDir, url.substring(url.lastIndexOf('/') + 1));
        File part = new File(localDir, target.getName() + ".part");
        try {
            target.getParentFile().mkdirs();
            URLConnection connection = new URL(url).openConnection();
            int size = connection.getContentLength();
            int received = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                    received += n;
                    for (IDownloadFileListener listener : listeners)
                        listener.notifyDownloadProgress(received, size);
                }
            }
            if (target.exists() && !target.delete() || !part.renameTo(target))
                throw new IOException("Cannot write " + target);
        } catch (IOException e) {
            part.delete();
            for (IDownloadFileListener listener : listeners)
                listener.notifyErrorException(e);
            throw new HTTPDownloadFileException("Download of " + url + " failed: " + e.getMessage(), e);
        }
        for (IDownloadFileListener listener : listeners)
            listener.notifyDownloadStatus(STATUS_DOWNLOADED, target.getPath());
    }
}
