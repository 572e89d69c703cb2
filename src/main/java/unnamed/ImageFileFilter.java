package unnamed;

import java.io.File;
import java.io.FilenameFilter;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

// obsługa filtra plików
/**
 * Filtrowanie plików przeznaczonych do wczytania jako grafiki.
 */
class ImageFileFilter extends FileFilter implements FilenameFilter {

	// tablica opisówe obsługiwanych formatów grafik
    private String[] formats = ImageIO.getReaderFormatNames();
    /**
     * Directories pass the chooser filter so they can be browsed, but they fail isSupportedImage,
     * so listFiles never returns subdirectories.
     */
    final ImageChooserPanel owner;

    ImageFileFilter(ImageChooserPanel owner) {
        this.owner = owner;
    }

	/* (non-Javadoc)
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	@Override
	public boolean accept(File _file) {
		if (_file.isDirectory()) {
            return true;
        }
        return isSupportedImage(_file);
	}

	/* (non-Javadoc)
	 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
	 */
	@Override
	public boolean accept(File _file, String _fileName) {
        return isSupportedImage(new File(_file.getPath() + File.separator + _fileName));
	}

	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	@Override
	public String getDescription() {
		return ImageMessages.getInstance().getString("TVImageManager.Tylko_pliki_graficzne");
	}
	
	// metoda do uzyskania rozszerzenia pliku
    private String getExtension(File file) {
	    if (file == null) {
            return null;
        }
	    String ext = null;
	    String s = file.getName();
	    int i = s.lastIndexOf('.');

	    // A name with no dot gives "", and such files are accepted. A leading or trailing dot, as
	    // in ".png" or "a.", gives null, and the file is rejected. Extensions are lowercased
	    // before they are compared with ImageIO reader names, so "A.PNG" matches "png".
	    if (i == -1) {
	        ext = "";
	    } else {
            if (i > 0 &&  i < s.length() - 1) {
                ext = s.substring(i+1).toLowerCase();
            }
        }
	    return ext;
	}
	
	/**
	 * Metoda sprawdza czy format pliku jako obrazka jest obsługiwany.
	 * @param file plik do sprawdzenia
	 * @return <i>true</i> jeśli plik nadaje się do wczytania
	 */
    private boolean isSupportedImage(File file) {
    	if (file.isDirectory()) {
    		return false;
    	} else {
            String ext = this.getExtension(file);
            if (ext != null) {
                if (ext.equals("")) {
                    return true;
                }
                for (String frm: this.formats) {
                    if (frm.equals(ext)) {
                        return true;
                    }
                }
            }
        }
    	return false;
    }
}
