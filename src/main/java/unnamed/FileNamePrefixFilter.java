/*
 * Accepts a file whose name, up to the first dot, equals the prefix ignoring case. For example,
 * prefix 590123 accepts 590123.gif and 590123.a.jpg but rejects 5901234.jpg.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class FileNamePrefixFilter implements FilenameFilter {

    final String prefix;

    FileNamePrefixFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override

    public boolean accept(File dir, String name) {
        // split drops trailing empty strings, so a name made only of dots gives an empty array,
        // which the length check covers.
        String parts[] = name.split("[.]");
        if (parts.length > 0 && parts[0].equalsIgnoreCase(prefix)) {
            return true;
        }
        return false;
    }

}
