/*
 * Snapshot of a payment form's key, kind and text, read once at construction and not refreshed
 * afterwards.
 */
package unnamed;

class TransactionInfo {
	private ItemKey key;
	PaymentKind type;
	String text;
	private PaymentForm source;
	final InvoiceForm owner;
	public TransactionInfo(InvoiceForm owner, PaymentForm pv) {
		this.owner = owner;
		key = null;
		type = null;
		text = "";
		source = null;
		source = pv;
		key = pv.getKey();
		type = pv.getKind();
		text = pv.getText();
	}
}
