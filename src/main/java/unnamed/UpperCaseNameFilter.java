/*
 * Accepts file names whose upper-case form is in the given set, so the set entries must be upper
 * case. The directory argument is ignored. For example, "data.txt" is accepted when the set holds
 * "DATA.TXT".
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

class UpperCaseNameFilter
        implements FilenameFilter {

    final Set allowedNames;
    final ServiceJob owner;

    UpperCaseNameFilter(ServiceJob job, Set set) {
        owner = job;
        allowedNames = set;
    }

    public boolean accept(File file, String filePattern) {
        return allowedNames.contains(filePattern.toUpperCase());
    }
}
