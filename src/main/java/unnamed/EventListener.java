/*
 * Callback interface notified with an ItemKey when an event occurs.
 */
package unnamed;

public interface EventListener {
	public void onEvent(ItemKey command);
}
