/*
 * Mirrors an amount into the total field with two decimals via the pattern "0.00"; entered values
 * are handled like changed ones.
 */
package unnamed;

class TotalAmountListener implements ValueListener {
	final InvoiceForm owner;
	TotalAmountListener(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public void valueChanged(Amount value, String token) {
		owner.totalAmountField.setText(value.format("0.00"));
	}
	@Override public void valueEntered(Amount value, String token) { valueChanged(value, token); }
}
