/*
 * Lazily created singleton for Pcm72 message strings; getInstance calls createBundle on every
 * call, not only on the first.
 */
package unnamed;

public class Pcm72Messages extends BaseMessages {

	private static Pcm72Messages instance = null;

	private Pcm72Messages() {
	}

	public static Pcm72Messages getInstance() {
		if (instance == null) {
			instance = new Pcm72Messages();
		}
		instance.createBundle();
		return instance;
	}

	@Override
	public String getBundleNameJar() {
		return "pl.com.galnolix.pcpos7.dataexchange.pcm72.messages";
	}

}
