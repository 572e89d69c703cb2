/*
 * Source of the prompt items to show, supplied as an array.
 */
package unnamed;

public interface PromptProvider
{
	PromptItem[] getPrompts();
}
