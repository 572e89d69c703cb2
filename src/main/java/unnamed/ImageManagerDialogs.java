package unnamed;

import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Klasa dostępowa do dialogów użytkownika.
 */
public class ImageManagerDialogs {
	
	/**
	 * Wyświetla dialog z obrazkami i zwraca wynik wyboru.
	 * @param imageManager Obiekt zarządzający obrazami
	 * @param dlgParent Okno nadrzędne dialogu
	 */
	public static String selectImage(ImageCache<String, BufferedImage> imageManager,
			JDialog dlgParent, String currentChoice,
			int max_entries_in_row) {
		
		// Returns whatever directory the panel holds after the dialog, which starts out as
		// currentChoice.
		ImageChooserPanel imagePanel = new ImageChooserPanel(max_entries_in_row);
        imagePanel.setDirectory(currentChoice);
        imagePanel.setOptions(true, false, false);
        imagePanel.showDialog(dlgParent, imageManager, null);
		return imagePanel.getDirectory();
	}
	
	/**
	 * Wyświetla dialog wyboru obrazka z listy.
	 * @param imageManager Obiekt zarządzający obrazami
	 * @param dlgParent Okno nadrzędne dialogu
	 * @param currentChoice Nazwa obrazka przekazywana do dialogu jako bieżący wybór
	 * @return Nazwa wybranego obrazka
	 */
	public static String pickImageByKey(ImageCache<String, BufferedImage> imageManager,
			JDialog dlgParent, String currentChoice, String caption) {
		
		ImageChooserPanel imagePanel = new ImageChooserPanel();
         // Here caption fills the directory slot and currentChoice is handed to showDialog. The
         // result is the selected name.
         imagePanel.setDirectory(caption);
         imagePanel.showDialog(dlgParent, imageManager, currentChoice);
		return imagePanel.getSelectedName();
	}
	
	public static JPanel createImagePanel(ImageCache<String, BufferedImage> imageManager,
			SelectionListener2 actionListener,
			int max_entries_in_row) {
        // No dialog is shown. Selections reach actionListener.
        ImageChooserPanel imagePanel = new ImageChooserPanel(max_entries_in_row);
		imagePanel.setImageCache(imageManager);
		imagePanel.setActionListener(actionListener);
		return imagePanel;
	}

	public static ConfigPanel createWindow(AppContext owner, ImageCache<String, BufferedImage> imageManager,
			boolean editable, ImageEventListener listener,
			int max_entries_in_row) {
        ImageChooserPanel imagePanel = new ImageChooserPanel(max_entries_in_row);
        imagePanel.setImageCache(imageManager);
        imagePanel.setOptions(true, true, true);
        imagePanel.setCallback(listener);
		// ImageManagerPanel applies the editable flag. It enables removal and the add and remove
		// buttons only when the flag is true.
		ConfigPanel window = new ImageManagerPanel(owner, imagePanel, editable);
		return window;
	}
}
