/*
 * Reads the operator and request ids from the request element, with a fallback when parsing fails.
 */
package unnamed;

class RequestInfoImpl implements RequestInfo
{
	private final XmlElement request;

	final PosConnectionImpl server;

	public RequestInfoImpl( PosConnectionImpl server, XmlElement request )
	{
		this.server = server;
		this.request = request;
	}

	@Override
	public String getOperatorId()
	{
		try
		{
			return this.request.getValue( "OperatorID" );
		}
		catch ( NumberFormatException e )
		{
			return "";
		}
	}

	/**
	 * A non-numeric or null RequestID falls back to the server's currentRequestId.
	 */
	@Override
	public int getRequestId()
	{
		try
		{
			return Integer.valueOf( this.request.getValue( "RequestID" ) );
		}
		catch ( NumberFormatException e )
		{
			return this.server.currentRequestId;
		}
	}
}
