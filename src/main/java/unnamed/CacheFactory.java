package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Fabryka obiektów przechowujących obrazki i mapowania obrazków
 */
public class CacheFactory {
		
	/**
	 * Zwraca pamięć podręczną, która odczyta i zapisuje obrazki na podstawie podanego źródła
	 * @param source Interfejs z metodami umożliwiającymi zapis i odczyt zbioru obrazków
	 * @param defaultImg Wartość null lub obrazek domyślny
	 * @return Nowa instancja pamięci podręcznej
	 */
	public static ImageCache<String, BufferedImage> forImage(
			ImageSource<String, BufferedImage> source, BufferedImage defaultImg, AppLogger logger) {
		// defaultImg may be null, in which case get with nullable false also returns null.
		return new LayeredCache<String, BufferedImage>(source, defaultImg, logger);
	}
	
	/**
	 * Zwraca pamięć podręczną, która odczyta i zapisuje obrazki na podstawie podanego źródła
	 * @param source Interfejs z metodami umożliwiającymi zapis i odczyt zbioru obrazków
	 * @param defaultImg Wartość null lub ikona domyślna
	 * @return Nowa instancja pamięci podręcznej
	 */
	public static ImageCache<String, BufferedImage> forIcon(ImageSource<String, BufferedImage> source, ImageIcon defaultImg,
			AppLogger logger) {
		if (defaultImg == null)
			return new LayeredCache<String, BufferedImage>(source, null, logger);
		// The icon is painted into an ARGB image so the cache can hand it out like any stored
		// BufferedImage.
		BufferedImage defaultImage = new BufferedImage(
				defaultImg.getIconWidth(), defaultImg.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

		Graphics2D bGr = defaultImage.createGraphics();
		// No component is passed. The icon paints straight into the buffer at the origin.
		defaultImg.paintIcon(null, bGr, 0, 0);
		bGr.dispose();
		
		return new LayeredCache<String, BufferedImage>(source, defaultImage, logger);
	}
	
	/**
	 * Zwraca obiekt pamięci podręcznej, która będzie przechowywała mapowania obrazków
	 * @return Nowa instancja MappingStore
	 */
	public static MappingStore createMappingStore() {
		// The new store is empty and must be loaded before use.
		return new MappingRegistry();
	}

}
