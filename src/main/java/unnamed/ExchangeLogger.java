/*
 * Forwards log text, with or without a dialog field, to a Pcm72Exchange, and drops it silently
 * when that exchange is null.
 */
package unnamed;

public class ExchangeLogger {

	Pcm72Exchange exchange;

	public ExchangeLogger(Pcm72Exchange exchange) {
		super();
		this.exchange = exchange;
	}

	final void log(String tekst) {
		if (exchange != null)
			exchange.log(tekst);
	}

	final void log(DialogField dialogField, String tekst) {
		if (exchange != null)
			exchange.log(dialogField, tekst);
	}
}
