package unnamed;

/**
 * An element that a lane message is built in: each child is added with its text and given back,
 * so that its own children can be added to it.
 */
class XmlElementBuilder extends XmlContainer
{
	XmlElementBuilder( String name, String text )
	{
		super( name, text );
	}

	XmlElementBuilder addChild( String childName, String text )
	{
		XmlElementBuilder child = new XmlElementBuilder( childName, text );
		addChild( child );
		return child;
	}

	void append( XmlElement child )
	{
		addChild( child );
	}
}
