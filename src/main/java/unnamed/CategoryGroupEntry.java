/*
 * Wraps a category group record with the time it was read and whether the record reported itself
 * loaded when the entry was built.
 */
package unnamed;

class CategoryGroupEntry {
	public CategoryGroupRecord categoryGroup;
	boolean loaded = false;

	public long timestamp;
	final ProductBuffer owner;
	
	public CategoryGroupEntry( ProductBuffer owner, CategoryGroupRecord categoryGroup, long timestamp) {
		this.owner = owner;
		this.categoryGroup = categoryGroup;
		this.timestamp = timestamp;
		this.loaded = categoryGroup.isLoaded();
	}
}
