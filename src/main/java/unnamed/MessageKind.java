/*
 * Package-private enum of three message kinds: REQ, RESP and EVENT.
 */
package unnamed;

enum MessageKind
{
	REQ,
	RESP,
	EVENT;
}
