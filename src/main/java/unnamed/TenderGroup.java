/*
 * A prioritized group of tenders, together with their count.
 */
package unnamed;

public interface TenderGroup
{
	int getTenderCount();

	int getPriority();

	Tender[] getTenders();
}
