/*
 * Recalculates the editor's totals and only then reads their text into the total label, so the
 * order of the two calls matters.
 */
package unnamed;

class RefreshTotalsAction2 implements ActionHandler3 {
	final RecipientOrderEditor owner;

	RefreshTotalsAction2(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void perform(DocumentEvent evt) {
		owner.recalculateTotals();
		owner.totalLabel.setText(owner.totals.getTotalText());
	}
}
