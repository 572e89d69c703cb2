/*
 * Holds the result of an item lookup. The id and name are copied into new String objects and the
 * price is converted through Amounts.valueOf, all read once from the product at construction.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.Amount;
import unnamed.Amounts;
import unnamed.ItemLookupInfo;
import unnamed.ProductInfo;

class ItemLookupResult implements ItemLookupInfo {

	private String itemId = null;
	private String itemName = null;
	private Amount price = null;

	final CodeLookupService owner;

	ItemLookupResult( CodeLookupService owner, ProductInfo product ) {
		this.owner = owner;
		itemId = new String( product.getId() );
		itemName = new String( product.getName() );
		price = Amounts.valueOf( product.getPrice() );
	}

	@Override
	public String getName() {
		return itemName;
	}

	@Override
	public Amount getPrice() {
		return price;
	}
}
