/*
 * A menu made of its item fields plus one prompt item.
 */
package unnamed;

public interface MenuSet
{
	MenuItem[] getFields();

	PromptItem getPrompt();
}
