/*
 * Read-only prompt entry with a key, a label, amounts, a width and a hidden flag.
 */
package unnamed;

public interface PromptItem
{
	String getLabel();

	Amount getValue();

	String getKey();

	Amount getDefaultValue();

	int getWidth();

	boolean isHidden();

	Amount getMask();
}
