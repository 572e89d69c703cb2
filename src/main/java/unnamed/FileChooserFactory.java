package unnamed;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Makes the file choosers of the settings pages: each opens at the path in the page's field.
 */
public final class FileChooserFactory {

    private FileChooserFactory() {
    }

    /** A chooser of a file or folder that opens at the given path. */
    public static JFileChooser create(String path) {
        return create(path, "");
    }

    /**
     * A chooser of a file or folder that opens at the given path; when the path is a folder or is
     * empty, the default file name is offered in it.
     */
    public static JFileChooser create(String path, String defaultFile) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        File start = new File(path);
        if (start.isDirectory()) {
            chooser.setCurrentDirectory(start);
            if (!defaultFile.isEmpty())
                chooser.setSelectedFile(new File(start, defaultFile));
        } else if (!path.isEmpty()) {
            chooser.setSelectedFile(start);
        } else if (!defaultFile.isEmpty()) {
            chooser.setSelectedFile(new File(defaultFile));
        }
        return chooser;
    }

    public static JFileChooser createForFile(String path, String defaultFile) {
        return create(path, defaultFile);
    }
}
