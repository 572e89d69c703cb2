/*
 * Pairs a product key with its position in the store's item list.
 */
package unnamed;

class ProductKey {
	final private ProductBuffer store;

	ItemKey key;

	Integer index;

	ProductKey(final ProductBuffer store, final ItemKey key, final Integer index) {
		super();
		this.store = store;
		this.key = key;
		this.index = index;
	}
}
