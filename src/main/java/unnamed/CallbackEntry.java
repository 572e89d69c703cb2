/*
 * Exposes the data of one entry in a callback result as text.
 */
package unnamed;

public interface CallbackEntry
{
	String getData();
}
