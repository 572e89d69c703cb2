/*
 * Passes each rule cursor to the store; local true loads on the calling thread, false on the
 * executor.
 */
package unnamed;

class RuleChangeListener implements FormListener {

	final RuleService service;
	
	RuleChangeListener(RuleService service) {
		this.service = service;
	}
	
	@Override
	public FormType formType() {
		return FormType.RULE;
	}

	@Override
	public void load(ResultCursor result, boolean local) {
		
		service.store.load(result, local);
	}

}
