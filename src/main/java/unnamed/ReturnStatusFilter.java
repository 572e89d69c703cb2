/*
 * Declares five return-status filter constants with no fields or behavior.
 */
package unnamed;

public enum ReturnStatusFilter {
	ALL,
	ACTIVE,
	POSITIVELY_COMPLETED,
	REJECTED,
	TO_REFUND
}
