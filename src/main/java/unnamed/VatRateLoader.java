/*
 * Loads VAT rate rows from a cursor into owner.vatRates the same way units are loaded. Deleted
 * rows deactivate a matching rate; other rows replace or append entries. Before the loop a
 * non-null pendingB gets a COUNT update of 0. Afterwards group listeners receive the changed
 * positions, pendingB is told onDone, and bFrozen is set to true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * VAT rate table loader
 */
class VatRateLoader implements Runnable {

	/**
	 * @param owner Parent object
	 * @param rs Result set
	 */
	public VatRateLoader(ProductBuffer owner, ResultCursor rs) {

		this.owner = owner;
		this.resultSet = rs;
	}

	/**
	 * Outer class 'ProductBuffer'
	 */
	final ProductBuffer owner;
	
	
	final private int batchSize = 100;

	private ResultCursor resultSet;

	@Override //from java.lang.Runnable
	public void run() {

		int lastErrorId = -1;
		int waitSharedData = 0;
		ArrayList entries = new ArrayList();

		try {

			// pendingB is checked for null here and again after the loop, so loading also runs
			// without it.
			if (this.owner.pendingB != null) {

			    this.owner.pendingB.update(DialogEvent.COUNT, 0);
			}


			while (this.resultSet.c()) {

				// Sleeps 1 ms before every 101st row, as in the other loaders.
				if (waitSharedData >= this.batchSize) {
					waitSharedData = 0;
					Thread.sleep(1);
				}
				waitSharedData++;

				DataRecord recordSet = this.resultSet.b();
				// Deleted rows only deactivate an existing rate, and their positions are not
				// reported.
				if (recordSet.getBoolean("IsDeleted")) {

					ItemKey dbCode = recordSet.getIdentifier("VatRateId");
					int position = owner.findVatIndexByCode(dbCode);
						if (position >= 0) {
								owner.setVatRateActive(position, false);
						}

				} else {
				
					Discount2 item = VatRateFactory.fromRecord(recordSet);
	
					int index = this.owner.findVatIndex(item);
	
					// An unknown rate is appended at index size(); a known one is replaced in
					// place and keeps its position.
					if (index==-1) {
					    int end = this.owner.vatRates.size();
	                    this.owner.vatRates.add(end, new VatRateEntry(this.owner, item));
	                    entries.add(new IndexEntry(this.owner, end));
	
					} else {
	
					    this.owner.vatRates.set(index, new VatRateEntry(this.owner, item));
						entries.add(new IndexEntry(this.owner, index));
					}
				}

			}
		} catch (InterruptedException ex) {

			// Every exception is only logged, so notification, onDone and bFrozen still run and a
			// failed load ends the same way as a finished one.
			this.owner.logger.log(Level.INFO, this.owner.prefix, ex);
			Thread.currentThread().interrupt();
		} catch (DocumentSyntaxException ex) {

			this.owner.logger.log(Level.INFO, this.owner.logPrefix() + "Nieudana pr\u00f3ba utworzenia obiektu TVatRate", ex);

		} catch (Throwable ex) {

			this.owner.logger.log(Level.INFO, this.owner.logPrefix() + "Nieudana pr\u00f3ba utworzenia obiektu TVatRate", ex);

		} finally {

			this.resultSet.a();
		}

	    for (int i = 0; i < owner.groupListeners.getListeners().size(); i++) {

            // Each group listener gets its own array of indexes, which may be empty.
            long[] newItemIndex = new long[entries.size()];
            for (int j = 0; j < entries.size(); j++) {
                newItemIndex[j] = ((IndexEntry) entries.get(j)).index;
            }

			 owner.groupListeners.getListeners().get(i).itemsChanged(newItemIndex);
	    }

	    if (owner.pendingB != null) {

	        owner.pendingB.onDone();
		}

		// Set unconditionally, even after an interrupt or a record that failed to parse.
		owner.bFrozen = true;

	}
}
