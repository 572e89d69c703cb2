/*
 * Holds a product position id and an Amount, both set by the constructor.
 */
package unnamed;

class ProductQuantity {
	int productId;
	Amount amount = null;

	public ProductQuantity(int id, Amount v) {
		productId = id;
		amount = v;
	}
}
