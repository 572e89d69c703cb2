package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Amount;
import unnamed.ItemKey;

/**
 * A line to add to a document: the product, its quantity and its price.
 */
public class LineSpec {

	private final ItemKey productKey;
	private final Amount quantity;
	private final Amount price;

	public LineSpec(ItemKey productKey, Amount quantity, Amount price) {
		this.productKey = productKey;
		this.quantity = quantity;
		this.price = price;
	}

	public ItemKey getProductKey() {
		return productKey;
	}

	public Amount getQuantity() {
		return quantity;
	}

	public Amount getPrice() {
		return price;
	}
}
