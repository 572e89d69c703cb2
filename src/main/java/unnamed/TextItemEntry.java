/*
 * Holds a barcode group, a position and a label for an owning buffer; only the group can be read
 * from outside.
 */
package unnamed;

class TextItemEntry
{
	private String label = "";
	private Barcode group;
	private int position;
	
	final ProductBuffer owner;

	TextItemEntry(ProductBuffer owner, Barcode group, int position, String label)
	{
		this.owner = owner;
		this.group = group;
		this.position = position;
		this.label = label;
	}

	Barcode getGroup()
	{
		return group;
	}
}
