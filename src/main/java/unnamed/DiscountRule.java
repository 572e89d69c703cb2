/*
 * Immutable ReceiptPart pairing an amount with its ValueKind and an empty label;
 * FiscalReceiptSource uses a zero NONE instance for undiscounted values.
 */
package unnamed;

public class DiscountRule implements ReceiptPart {
	final FiscalReceiptSource owner;

	private final Amount amount;
	private final ValueKind type;

	DiscountRule(FiscalReceiptSource owner0, Amount amount0, ValueKind type0) {
		owner = owner0;
		amount = amount0;
		type = type0;
	}

	@Override
	public Amount getAmount() { return amount; }

	@Override
	public ValueKind getType() { return type; }

	@Override
	public String getLabel() { return ""; }

}
