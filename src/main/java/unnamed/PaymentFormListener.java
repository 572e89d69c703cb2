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

	@Override
	public void onDocumentReady(ResultCursor rules, boolean autoSubmit) {
		owner.ruleCache.refreshRules(rules);
	}
}
