/*
 * Stores the settings of one callback input field and turns any DataField into a DataField XML
 * element. The constructor keeps every argument as passed, including the selections array
 * reference, and each getter returns its value unchanged. toXml writes the scalar settings as
 * children first. It then writes one UserSelection element per selection, built by
 * SelectionImpl.toXml, in array order.
 */
package unnamed;

final class DataFieldImpl implements DataField
{
	private final FieldType fieldType;

	private final String defaultValue;

	private final int fieldId;

	private final String label;

	private final int minLength;

	private final int maxLength;

	private final boolean required;

	private final boolean secure;

	private final Selection[] selections;

	/**
	 * Parameter order differs from field order; MessageFactory.createDataField passes its
	 * arguments in this same order.
	 */
	DataFieldImpl( FieldType fieldType, int fieldId, String label, String defaultValue, Selection[] selections,
			int minLength, int maxLength, boolean required, boolean secure )
	{
		super();
		this.fieldType = fieldType;
		this.defaultValue = defaultValue;
		this.fieldId = fieldId;
		this.label = label;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.required = required;
		this.secure = secure;
		this.selections = selections;
	}

	@Override
	public FieldType getDataType()
	{
		return fieldType;
	}

	@Override
	public String getDefaultValue()
	{
		return defaultValue;
	}

	@Override
	public int getFieldId()
	{
		return fieldId;
	}

	@Override
	public String getLabel()
	{
		return label;
	}

	@Override
	public int getMaxLength()
	{
		return maxLength;
	}

	@Override
	public int getMinLength()
	{
		return minLength;
	}

	@Override
	public boolean isRequired()
	{
		return required;
	}

	@Override
	public boolean isSecure()
	{
		return secure;
	}

	@Override
	public Selection[] getSelections()
	{
		return selections;
	}

	/**
	 * Booleans and ints are written as text, e.g. true and 12. A null data type or selections
	 * array throws NullPointerException, while an empty selections array just adds no
	 * UserSelection children.
	 */
	static XmlElementBuilder toXml( DataField df )
	{
		XmlElementBuilder e = new XmlElementBuilder( "DataField", "" );
		e.addChild( "FieldID", String.valueOf( df.getFieldId() ) );
		e.addChild( "Required", String.valueOf( df.isRequired() ) );
		e.addChild( "DataType", df.getDataType().toString() );
		e.addChild( "DefaultValue", df.getDefaultValue() );
		e.addChild( "Secure", String.valueOf( df.isSecure() ) );
		e.addChild( "Label", df.getLabel() );
		e.addChild( "MinLength", String.valueOf( df.getMinLength() ) );
		e.addChild( "MaxLength", String.valueOf( df.getMaxLength() ) );

		// Selections go directly into the DataField element, with no wrapping list element, unlike
		// fields under DataFieldList in CallbackRequestImpl.
		for ( Selection s : df.getSelections() )
		{
			e.append( SelectionImpl.toXml( s ) );
		}

		return e;
	}
}
