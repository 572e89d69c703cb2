package unnamed;

import java.util.Comparator;

class SecondColumnComparator implements Comparator<String[]>
{
	final ReportPanel owner;
	final SortedMapOptions table;

	SecondColumnComparator(SortedMapOptions table, ReportPanel owner)
	{
		this.table = table;
		this.owner = owner;
	}

	/**
	 * Compares the names in element 1, ignoring case. Any array shorter than two compares
	 * as less than a longer array and equal to another short array.
	 */
	public int compareNames(String arr1[], String arr2[])
	{
		if (arr1.length > 1 && arr2.length > 1)
		{
			return arr1[1].compareToIgnoreCase(arr2[1]);
		}
		return Boolean.compare(arr1.length > 1, arr2.length > 1);
	}

	@Override
	public int compare(String[] first, String[] second)
	{
		return compareNames(first, second);
	}
}
