package unnamed;

class PaymentFormListener implements FormListener {
	final ClientBridge owner;

	PaymentFormListener(ClientBridge owner) {
		this.owner = owner;
	}

	@Override
	public FormType formType() {
		return FormType.PAYMENT_FORM;
	}

	@Override
	public void load(ResultCursor rules, boolean autoSubmit) {
		owner.ruleCache.refreshRules(rules);
	}
}
