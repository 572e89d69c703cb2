/*
 * Holds one callback request and turns any CallbackRequest into an XML element tree. The
 * constructor stores each argument reference as given, so the fields array is the caller's own
 * array, and each getter returns the stored value unchanged. toXml reads only through the
 * interface, so it works for any implementation. It writes one child per property, then a
 * DataFieldList whose children come from DataFieldImpl.toXml in array order.
 */
package unnamed;

final class CallbackRequestImpl implements CallbackRequest
{
	private final boolean canCancel;

	private final UserRole authorityLevel;

	private final String headerExtension;

	private final DataField[] fields;

	private final int id;

	private final int requestId;
	
	private final String prompt;
	
	private final CallbackType requestType;
	
	private final String title;

	/**
	 * Parameter order differs from field order: callbackId is stored as id and type as
	 * requestType.
	 */
	CallbackRequestImpl( boolean canCancel, UserRole authorityLevel, String title, String prompt,
			String headerExtension, DataField[] fields, CallbackType type, int callbackId, int requestId )
	{
		super();
		this.canCancel = canCancel;
		this.authorityLevel = authorityLevel;
		this.headerExtension = headerExtension;
		this.fields = fields;
		this.id = callbackId;
		this.requestId = requestId;
		this.prompt = prompt;
		this.requestType = type;
		this.title = title;
	}

	/* (non-Javadoc)
	 * @see unnamed.CallbackRequest#canCancel()
	 */
	@Override
	public boolean canCancel()
	{
		return canCancel;
	}

	/* (non-Javadoc)
	 * @see unnamed.CallbackRequest#getAuthorityLevel()
	 */
	@Override
	public UserRole getAuthorityLevel()
	{
		return authorityLevel;
	}

	/* (non-Javadoc)
	 * @see unnamed.CallbackRequest#getHeaderExtension()
	 */
	@Override
	public String getHeaderExtension()
	{
		return headerExtension;
	}

	/* (non-Javadoc)
	 * @see unnamed.CallbackRequest#getFields()
	 */
	@Override
	public DataField[] getFields()
	{
		return fields;
	}

	/* (non-Javadoc)
	 * @see unnamed.CallbackRequest#getId()
	 */
	@Override
	public int getId()
	{
		return id;
	}

	/* (non-Javadoc)
	 * @see unnamed.CallbackRequest#getPrompt()
	 */
	@Override
	public String getPrompt()
	{
		return prompt;
	}

	/* (non-Javadoc)
	 * @see unnamed.CallbackRequest#getRequestType()
	 */
	@Override
	public CallbackType getRequestType()
	{
		return requestType;
	}

	/* (non-Javadoc)
	 * @see unnamed.CallbackRequest#getTitle()
	 */
	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public int getRequestId()
	{
		return requestId;
	}

	/**
	 * Children are written in a fixed order. OperatorID is always 1 and EnableCallback always
	 * true, whatever the request holds. A null request type, authority level or fields array
	 * throws NullPointerException. An empty fields array leaves DataFieldList with no children.
	 */
	static XmlElementBuilder toXml( CallbackRequest request )
	{
		XmlElementBuilder e = new XmlElementBuilder( "CallbackRequest", "" );
		e.addChild( "RequestID", String.valueOf( request.getRequestId() ) );
		e.addChild( "OperatorID", "1" );
		e.addChild( "EnableCallback", "true" );
		e.addChild( "ID", String.valueOf( request.getId() ) );
		e.addChild( "RequestType", request.getRequestType().toString() );
		e.addChild( "Title", request.getTitle() );
		e.addChild( "Prompt", request.getPrompt() );
		e.addChild( "CanCancel", String.valueOf( request.canCancel() ) );
		e.addChild( "AuthorityLevel", request.getAuthorityLevel().toString() );
		e.addChild( "CallbackHeaderExtension", request.getHeaderExtension() );
		// Field elements are appended to the builder returned by addChild for DataFieldList.
		XmlElementBuilder fieldlist = e.addChild( "DataFieldList", "" );
		for ( DataField df : request.getFields() )
		{
			fieldlist.append( DataFieldImpl.toXml( df ) );
		}
		return e;
	}
}
