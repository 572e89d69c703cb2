package eu.galnolix.verupdate;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

/**
 * Stand-in for the maker's update library: compares the version of an update with the version
 * here. An update is a jar; its version is the Implementation-Version of its manifest, e.g.
 * "7.0.61.3".
 */
public class VersionSync {

    public enum VersionSyncStatus {
        /** The update is another version (with only upgrades allowed: a newer one). */
        STATUS_VERSIONSDIFFERENT,
        /** Nothing to update. */
        STATUS_VERSIONSEQUAL,
        /** There is no local copy. */
        STATUS_TARGETEMPTY,
        /** The local copy has no version. */
        STATUS_TARGETINVALID,
        /** The update cannot be read or has no version. */
        STATUS_SOURCEINVALID
    }

    private final String source;
    private final String localDir;
    private final int[] current;
    private boolean onlyUpgradeAllowed;

    /**
     * Compares the update at the address with its copy in localDir (same file name); current is
     * the version of the running program.
     */
    public VersionSync(String url, String localDir, int[] current) {
        this.source = url;
        this.localDir = localDir;
        this.current = current;
    }

    /**
     * Compares an update waiting in a local folder with the running program's version; with no
     * file there is nothing to update (STATUS_TARGETEMPTY).
     */
    public VersionSync(String fileName, int[] current) {
        this(fileName, null, current);
    }

    public void setOnlyUpgradeAllowed(boolean onlyUpgradeAllowed) {
        this.onlyUpgradeAllowed = onlyUpgradeAllowed;
    }

    public IVersionSyncResult compare() throws VersionSyncException {
        if (localDir == null) {
            File file = new File(source);
            if (!file.exists())
                return new Result(VersionSyncStatus.STATUS_TARGETEMPTY, null, current);
            int[] update = readVersion(url(file));
            if (update == null)
                return new Result(VersionSyncStatus.STATUS_TARGETINVALID, null, current);
            return new Result(differs(update, current), update, current);
        }
        int[] update = readVersion(url(source));
        if (update == null)
            return new Result(VersionSyncStatus.STATUS_SOURCEINVALID, null, null);
        if (onlyUpgradeAllowed && compare(update, current) <= 0)
            return new Result(VersionSyncStatus.STATUS_VERSIONSEQUAL, update, null);
        File copy = new File(localDir, source.substring(source.lastIndexOf('/') + 1));
        if (!copy.exists())
            return new Result(VersionSyncStatus.STATUS_TARGETEMPTY, update, null);
        int[] local = readVersion(url(copy));
        if (local == null)
            return new Result(VersionSyncStatus.STATUS_TARGETINVALID, update, null);
        return new Result(differs(update, local), update, local);
    }

    private VersionSyncStatus differs(int[] update, int[] local) {
        int order = compare(update, local);
        return order > 0 || order < 0 && !onlyUpgradeAllowed ? VersionSyncStatus.STATUS_VERSIONSDIFFERENT
                : VersionSyncStatus.STATUS_VERSIONSEQUAL;
    }

    /** Orders two versions part by part; a missing part counts as 0. */
    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int order = Integer.compare(i < a.length ? a[i] : 0, i < b.length ? b[i] : 0);
            if (order != 0)
                return order;
        }
        return 0;
    }

    private static URL url(File file) throws VersionSyncException {
        try {
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new VersionSyncException(e.getMessage(), e);
        }
    }

    private static URL url(String address) throws VersionSyncException {
        try {
            return new URL(address);
        } catch (MalformedURLException e) {
            throw new VersionSyncException("Bad address: " + address, e);
        }
    }

    /** Reads the manifest at the head of the jar; null when there is no jar or no version. */
    private static int[] readVersion(URL url) {
        try (JarInputStream jar = new JarInputStream(url.openStream())) {
            Manifest manifest = jar.getManifest();
            String text = manifest == null ? null : manifest.getMainAttributes().getValue("Implementation-Version");
            if (text == null)
                return null;
            String[] parts = text.trim().split("\\.");
            int[] version = new int[parts.length];
            for (int i = 0; i < parts.length; i++)
                version[i] = Integer.parseInt(parts[i]);
            return version;
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    private static final class Result implements IVersionSyncResult {
        private final VersionSyncStatus status;
        private final int[] update;
        private final int[] local;

        Result(VersionSyncStatus status, int[] update, int[] local) {
            this.status = status;
            this.update = update;
            this.local = local;
        }

        @Override
        public VersionSyncStatus getStatus() {
            return status;
        }

        @Override
        public int[] getVersionUrl() {
            return update;
        }

        @Override
        public int[] getVersioLocalFile() {
            return local;
        }
    }
}
