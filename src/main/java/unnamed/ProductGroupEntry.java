/*
 * Wraps a product group record with its parent key and child keys, starting with no parent, an
 * empty child array, and loaded taken from the record.
 */
package unnamed;

class ProductGroupEntry {
	public ProductGroupRecord productGroup;
	public ItemKey parentId;
	public ItemKey[] childIds;
	boolean loaded = false;

	final ProductBuffer owner;
	
	public ProductGroupEntry( ProductBuffer owner, ProductGroupRecord productGroup) {
		this.owner = owner;
		this.parentId = null;
		this.childIds = new ItemKey[0];
		this.productGroup = productGroup;
		this.loaded = productGroup.isLoaded();
	}

	/**
	 * The record is copied with copy(true), but parentId and the childIds array are the same
	 * references as in this entry.
	 */
	public ProductGroupEntry copy() {
		ProductGroupEntry copy = new ProductGroupEntry( owner, productGroup.copy( true));
		copy.parentId = parentId;
		copy.childIds = childIds;
		copy.loaded = loaded;

		return copy;
	}
}
