/*
 * Holds a lazily created single instance for the image manager's localized strings, and
 * getInstance calls createBundle on every call, not only the first.
 */
package unnamed;

public class ImageMessages extends BaseMessages {

	private static ImageMessages instance = null;
	
	private ImageMessages() {
		super();
	}
	
	public static ImageMessages getInstance() {
		if (instance == null)
			instance = new ImageMessages();
		instance.createBundle();
		return instance;
	}

	@Override
	public String getBundleNameJar() {
		return "pl.com.galnolix.utilities.imagemanagement.ui.messages";
	}

}
