/*
 * Parses a callback reply element into an immutable result holding the cancel flag and the
 * returned entries.
 */
package unnamed;

import java.util.ArrayList;

final class CallbackResultImpl implements CallbackResult
{
	private final int id;

	private final CallbackType requestType;

	private final boolean cancelled;

	private final CallbackEntry[] entries;

	CallbackResultImpl( int id, CallbackType requestType, boolean cancelled, CallbackEntry[] entries )
	{
		this.id = id;
		this.requestType = requestType;
		this.cancelled = cancelled;
		this.entries = entries;
	}

	@Override
	public CallbackEntry[] getEntries()
	{
		return this.entries;
	}

	@Override
	public boolean isCancelled()
	{
		return this.cancelled;
	}

	/**
	 * Expects a CallbackResult child of e and scans its children once. Unknown names are ignored,
	 * and a later ID or RequestType replaces an earlier one. Non-numeric ID or FieldID text throws
	 * NumberFormatException, and an unknown RequestType name throws IllegalArgumentException.
	 */
	static CallbackResult fromXml( XmlElement e ) throws NoSuchFieldException
	{
		XmlElement cr = e.getChild( "CallbackResult" );
		ArrayList<SimpleCallbackEntry> entries = new ArrayList<SimpleCallbackEntry>();
		// Defaults used when the reply has no ID, RequestType or Cancel element.
		int id = -1;
		CallbackType requestType = CallbackType.GENERICCALLBACK;
		boolean cancelled = false;
		for ( XmlElement e1 : cr.getChildren() )
		{
			if ( e1.getName().equals( "ID" ) )
			{
				id = Integer.valueOf( e1.getText() );
			}
			else if ( e1.getName().equals( "RequestType" ) )
			{
				requestType = CallbackType.valueOf( e1.getText() );
			}
			else if ( e1.getName().equals( "CallbackData" ) )
			{
				int entryId = Integer.valueOf( e1.getValue( "FieldID" ) );
				String entryData = e1.getValue( "FieldData" );
				entries.add( new SimpleCallbackEntry( entryId, entryData ) );
				// FieldData of exactly Cancel discards every entry collected so far, including
				// this one, and stops the scan. For example, entries 1, 2 and then Cancel give an
				// empty, cancelled result, and nothing after it is read.
				if ( entryData.equals( "Cancel" ) )
				{
					entries.clear();
					cancelled = true;
					break;
				}
			}
			else if ( e1.getName().equals( "Cancel" ) )
			{
				// Any text other than true, in any case, sets cancelled back to false, even after
				// an earlier Cancel element set it.
				cancelled = e1.getText().equalsIgnoreCase( "true" );
			}
		}

		return new CallbackResultImpl( id, requestType, cancelled, entries
				.toArray( new CallbackEntry[entries.size()] ) );
	}

}
