/*
 * Mirrors an amount into the form's quantity field using the whole-number pattern "0"; entered
 * values are handled like changed ones.
 */
package unnamed;

class QuantityListener implements ValueListener {
	final InvoiceForm owner;
	QuantityListener(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public void valueChanged(Amount value, String token) {
		owner.quantityField.setText(value.format("0"));
	}
	@Override public void valueEntered(Amount value, String token) { valueChanged(value, token); }
}
