/*
 * One menu entry with a key, a label, amounts and an optional flag.
 */
package unnamed;

public interface MenuItem
{
	String getKey();

	String getLabel();

	Amount getValue();

	Amount getDefaultValue();

	boolean isOptional();
}
