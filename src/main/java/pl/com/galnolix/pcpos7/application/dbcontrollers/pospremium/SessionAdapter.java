/*
 * Presents a PremiumRecord as a DocumentSession by forwarding close, the key matcher, the name,
 * record fetches and row opening to it. ServiceExceptions from the session are rewrapped as
 * DocumentExceptions with the same message and cause, so callers only deal with the document
 * exception type.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DocumentException;
import unnamed.DocumentSession;
import unnamed.ServiceException;
import unnamed.Row;
import unnamed.DataRecord;
import unnamed.KeyMatcher;

class SessionAdapter implements DocumentSession {
	private PremiumRecord session;
	final PremiumController owner;

	SessionAdapter(final PremiumController owner, final PremiumRecord session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public void close() {
		this.session.close();
	}

	@Override
	public KeyMatcher getKeyMatcher() {
		return this.session.getMatcher();
	}

	@Override
	public String getName() {
		// The session name reported here is the record's product name.
		return this.session.getProductName();
	}

	@Override
	public DataRecord getRecord(final String query) throws DocumentException {
		try {
			return this.session.fetch(query);
		} catch (final ServiceException exception) {
			// The service exception is wrapped with its own message, as in openRow.
			throw new DocumentException(exception.getMessage(), exception);
		}
	}

	@Override
	public Row getRow() throws DocumentException {
		try {
			// Opening a row goes through the wrapped record, not the owner.
			return this.session.openRow();
		} catch (final ServiceException exception) {
			throw new DocumentException(exception.getMessage(), exception);
		}
	}
}
