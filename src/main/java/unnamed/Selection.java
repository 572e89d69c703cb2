/*
 * One choice in a field's selection list, with a key, text and a default flag.
 */
package unnamed;

public interface Selection
{
	boolean isDefault();

	String getDescription();

	int getKey();
}
