/*
 * Kinds of callback request; GENERICCALLBACK, the only value, is also the parser's default.
 */
package unnamed;

public enum CallbackType
{
	GENERICCALLBACK
}
