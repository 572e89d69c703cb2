/*
 * Holds a position into the owner's lists plus a count; the two-argument constructor starts the
 * count at zero.
 */
package unnamed;

class IndexEntry{
	final ProductBuffer owner;

	public int index;
	public int count;

	public IndexEntry( ProductBuffer owner, int index) {
		super();
		this.owner = owner;
		this.index = index;
		this.count = 0;
	}
	public IndexEntry( ProductBuffer owner, int index, int count) {
		super();
		this.owner = owner;
		this.index = index;
		this.count = count; 
	}
}
