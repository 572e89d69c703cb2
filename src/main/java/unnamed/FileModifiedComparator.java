/*
 * Orders files by last-modified time, oldest first. The raw Comparator casts both arguments to
 * File, so a non-File element throws ClassCastException.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator
        implements Comparator {

    final ServiceJob owner;

    FileModifiedComparator(ServiceJob job) {
        owner = job;
    }

    public int compareByModified(File f1, File f2) {
        // File.lastModified returns 0 for a missing file, so missing files sort before all
        // existing ones.
        if (f1.lastModified() < f2.lastModified()) {
            return -1;
        }

        if (f1.lastModified() > f2.lastModified()) {
            return 1;
        } else {
            return 0;
        }

    }

    public int compare(Object obj1, Object obj2) {
        return compareByModified((File) obj1, (File) obj2);
    }
}
