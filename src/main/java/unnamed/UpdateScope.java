/*
 * Three update scopes, ALL, ONLY_MPLATFORM and NONE, with no attached data.
 */
package unnamed;

public enum UpdateScope {
	ALL,
	ONLY_MPLATFORM,
	NONE
}
