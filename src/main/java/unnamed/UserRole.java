/*
 * Authority levels, written by name as a callback request's AuthorityLevel.
 */
package unnamed;

public enum UserRole
{
	CUSTOMER,
	OPERATOR,
	MANAGER;

}
