/*
 * Immutable choice for a data field, serialized by toXml into a UserSelection element.
 */
package unnamed;

final class SelectionImpl implements Selection
{
	private final boolean isDefault;

	private final String description;

	private final int key;

	SelectionImpl( boolean isDefault, String description, int key )
	{
		super();
		this.isDefault = isDefault;
		this.description = description;
		this.key = key;
	}

	@Override
	public boolean isDefault()
	{
		return this.isDefault;
	}

	@Override
	public String getDescription()
	{
		return this.description;
	}

	@Override
	public int getKey()
	{
		return this.key;
	}

	/**
	 * Writes three children in a fixed order; a default choice with key 2 gives DefaultSelection
	 * true and SelectionKey 2.
	 */
	static XmlElementBuilder toXml( Selection s )
	{
		XmlElementBuilder e = new XmlElementBuilder( "UserSelection", "" );
		e.addChild( "DefaultSelection", Boolean.toString( s.isDefault() ) );
		e.addChild( "SelectionDescription", s.getDescription() );
		e.addChild( "SelectionKey", String.valueOf( s.getKey() ) );
		return e;
	}
}
