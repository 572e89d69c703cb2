/*
 * Supplies one tender, together with whether the source is enabled.
 */
package unnamed;

public interface TenderSource
{
	boolean isEnabled();

	Tender getTender();
}
