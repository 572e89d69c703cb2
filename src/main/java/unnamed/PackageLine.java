/*
 * Immutable package row, filed as sold or returned by quantity sign; its value comes from
 * quantity, unit price and discount.
 */
package unnamed;

public class PackageLine {
	final FiscalReceiptSource owner;

	final String name;
	final Amount quantity;
	final Amount unitPrice;
	final ReceiptPart discount;

	public PackageLine(FiscalReceiptSource owner,
					   String name, Amount quantity, Amount unitPrice, ReceiptPart disc) {
		this.owner = owner;
		this.name = name;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		this.discount = disc;
	}
}
