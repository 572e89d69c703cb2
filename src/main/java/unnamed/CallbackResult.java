/*
 * Outcome of a callback: whether it was cancelled and which entries came back.
 */
package unnamed;

public interface CallbackResult
{
	boolean isCancelled();

	CallbackEntry[] getEntries();
}
