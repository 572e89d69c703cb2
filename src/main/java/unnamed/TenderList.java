/*
 * Supplies a list of tenders as an array.
 */
package unnamed;

public interface TenderList
{
	Tender[] getTenders();
}
