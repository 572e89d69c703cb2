/*
 * Immutable callback entry that pairs a field id with its text; only the text is exposed.
 */
package unnamed;

final class SimpleCallbackEntry implements CallbackEntry
{
	private final int id;

	private final String data;

	SimpleCallbackEntry( int id, String data )
	{
		this.id = id;
		this.data = data;
	}

	@Override
	public String getData()
	{
		return this.data;
	}

}
