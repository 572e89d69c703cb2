/*
 * Callback that receives a message text together with a code string.
 */
package unnamed;

public interface ExchangeListener {

	void onMessage(String code, String message);

}
