package unnamed;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Asks for a file to open, starting at a path and showing only the files of the filter.
 */
class FileSelector {

    /** The chosen file, or null when the choice is cancelled. */
    File select(String path, FileFilter filter) {
        JFileChooser chooser = FileChooserFactory.create(path == null ? "" : path);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (filter != null)
            chooser.setFileFilter(filter);
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
            return null;
        return chooser.getSelectedFile();
    }
}
