/*
 * Ties the payment form to the rule cache. Both form-type methods report PAYMENT_FORM, and both
 * load callbacks pass the incoming cursor to the owner's ruleCache, ignoring autoSubmit.
 */
package unnamed;

class PaymentFormListener implements FormListener {
	final ClientBridge owner;

	PaymentFormListener(ClientBridge owner) {
		this.owner = owner;
	}

	@Override
	public FormType getFormType() {
		return FormType.PAYMENT_FORM;
	}
	@Override public FormType formType() { return getFormType(); }

	@Override
	public void onDocumentReady(ResultCursor rules, boolean autoSubmit) {
		owner.ruleCache.refreshRules(rules);
	}
	@Override public void load(ResultCursor rules, boolean autoSubmit) { onDocumentReady(rules, autoSubmit); }
}
