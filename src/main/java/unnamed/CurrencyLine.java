/*
 * Immutable row for a non-base-currency payment: amount, currency name, exchange rate and
 * converted value, built by FiscalReceiptSource.applyReceiptData.
 */
package unnamed;

public class CurrencyLine {
	final FiscalReceiptSource owner;

	final Amount quantity;
	final String unit;
	final Amount unitPrice;
	final Amount totalValue;

	public CurrencyLine(FiscalReceiptSource owner, Amount quantity,
						String unit, Amount unitPrice, Amount totalValue) {
		this.owner = owner;
		this.quantity = quantity;
		this.unit = unit;
		this.unitPrice = unitPrice;
		this.totalValue = totalValue;
	}
}
