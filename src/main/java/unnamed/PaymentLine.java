/*
 * Payment row holding an amount and a label; the label stays empty unless the four-argument
 * constructor sets it, as for coupon rows.
 */
package unnamed;

public class PaymentLine {
	final FiscalReceiptSource owner;

	Amount value;
	String label = "";

	public PaymentLine(FiscalReceiptSource owner,
					   PaymentType2 type, Amount value) {
		this.owner = owner;
		this.value = value;
	}

	public PaymentLine(FiscalReceiptSource owner,
					   PaymentType2 type, Amount value, String label) {
		this.owner = owner;
		this.value = value;
		this.label = label;
	}
}
