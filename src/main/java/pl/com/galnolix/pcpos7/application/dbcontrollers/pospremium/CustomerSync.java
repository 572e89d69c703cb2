/*
 * Configures the SyncTable copy for table Customer with ExtIdRegistry's key matcher and form type
 * CUSTOMER. When customer accounts are unsupported, each record is rebuilt without its account
 * fields before the inherited write runs.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import pl.com.galnolix.pos72db.SyncCheckMode;
import unnamed.DataException2;
import unnamed.DataRecord;
import unnamed.Field;
import unnamed.FormType;
import unnamed.RecordSkipException;
import unnamed.Row;
import unnamed.StructValue;

/**
 * Copies the customers (table Customer). Without the support of customers' accounts their account
 * fields (named Account...) are not copied: the central database alone keeps them.
 */
class CustomerSync extends SyncTable {
	private final boolean supportCustomerAccount;

	CustomerSync(PosPremiumSyncRunner runner, PremiumRecord localPool, PremiumRecord remotePool, SyncDirection direction,
			String keyColumn, String dateColumn, int batchSize, boolean supportCustomerAccount) {
		super(runner, localPool, remotePool, direction, "Customer", keyColumn, dateColumn, ExtIdRegistry.getContext(), FormType.CUSTOMER);
		this.supportCustomerAccount = supportCustomerAccount;
	}

	@Override
	void writeRecord(DataRecord record, Row row, SyncCheckMode mode) throws DataException2, RecordSkipException {
		if (supportCustomerAccount) {
			super.writeRecord(record, row, mode);
			return;
		}
		// Fields are gathered into a fresh StructValue, so only this copy is written and the
		// passed record is not trimmed.
		final StructValue copy = new StructValue();
		for (final Field field : record) {
			// The prefix test ignores case, so AccountBalance and accountLimit are both dropped,
			// while CustomerAccount, which only contains the word, is kept.
			if (!field.getName().toLowerCase().startsWith("account")) {
				copy.setField(field);
			}
		}
		super.writeRecord(copy, row, mode);
	}
}
