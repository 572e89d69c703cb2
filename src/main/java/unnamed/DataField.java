/*
 * Read-only settings of one input field in a callback request, serialized by DataFieldImpl.toXml.
 */
package unnamed;

public interface DataField
{
	int getFieldId();

	boolean isRequired();

	FieldType getDataType();

	String getDefaultValue();

	boolean isSecure();

	String getLabel();

	int getMinLength();

	int getMaxLength();

	Selection[] getSelections();
}
