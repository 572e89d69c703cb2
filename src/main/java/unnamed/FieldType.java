package unnamed;

/**
 * Data types a callback input field can declare, written by name as DataType.
 */
public enum FieldType
{
	NUMERIC,
	CHOICE,
	DATE,
	CURRENCY
}
