/*
 * Form listener that reports one fixed form type and ignores all load results; formType and load
 * just forward to getFormType and accept.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.FormType;
import unnamed.FormListener;
import unnamed.ResultCursor;

class FormConfigListener implements FormListener {
	/**
	 * The form type given at construction, returned by both getters.
	 */
	final FormType config;
	final PremiumController owner;

	FormConfigListener(final PremiumController owner, final FormType config) {
		this.owner = owner;
		this.config = config;
	}

	@Override
	public FormType getFormType() {
		return config;
	}
	@Override public FormType formType() { return getFormType(); }

	@Override
	public void accept(final ResultCursor cursor, final boolean success) {
		// Ignore callback
	}
	@Override public void load(final ResultCursor cursor, final boolean success) { accept(cursor, success); }
}
