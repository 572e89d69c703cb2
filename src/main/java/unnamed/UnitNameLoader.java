/*
 * Reads unit rows from a cursor into the owner's units list. Deleted rows mark a matching unit
 * inactive; other rows replace a matching entry or are appended. Positions of replaced or appended
 * entries are collected and sent to every unit listener after the cursor is closed. Like the stock
 * loader, it pauses 1 ms per 100 rows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.logging.Level;

class UnitNameLoader implements Runnable {
	
    public UnitNameLoader(ProductBuffer parent, ResultCursor rs) {
        this.owner = parent;
        this.resultSet = rs;
    }

	/**
	 * Outer class 'ProductBuffer'
	 */
	final ProductBuffer owner;


	private ResultCursor resultSet;


	
	final private int batchSize = 100;

		/**
		 * Processes data
		 */
		@Override //from java.lang.Runnable
		public void run() {

			int lastErrorId = -1;

			int waitSharedData = 0;
			ArrayList entries = new ArrayList();

			try {

				while (this.resultSet.c()) {

					if (waitSharedData >= this.batchSize) {
						waitSharedData = 0;
						Thread.sleep(1);
					}
					waitSharedData++;

					DataRecord recordSet = this.resultSet.b();
					ItemKey dbCode = recordSet.getIdentifier("UnitNameId");
					// Deleted rows are matched by id only, never added, and their positions are
					// not reported to listeners.
					if (recordSet.getBoolean("IsDeleted")) {
					    int ptIndex = this.owner.findUnitIndexByCode(dbCode);
					    if (ptIndex >= 0) {
					        owner.setUnitActive(ptIndex, false);
	                    }
	                    
					} else {

						MeasureUnit currentItem = UnitNameFactory.fromRecord(recordSet);
	
						int index = this.owner.findUnitIndex(currentItem);
	
						// A new unit goes at the end, so its index is the size before adding; with
						// 4 units it lands at position 4.
						if (index==-1) {
						    int end = this.owner.units.size();
						    this.owner.units.add(end, new UnitNameEntry(this.owner, currentItem));
						    entries.add(new IndexEntry(this.owner, end));
                        }
						else {
	
						    // The replacement entry re-reads the active flag from the row's unit.
						    this.owner.units.set(index, new UnitNameEntry(this.owner, currentItem));
							entries.add(new IndexEntry(this.owner, index));
						}
					}

				}
				
			} catch (InterruptedException ex) {
				
				// After any exception, units processed so far stay changed and are still reported
				// below.
				this.owner.logger.log(Level.INFO, this.owner.prefix, ex);
				Thread.currentThread().interrupt();
			}
			    catch (DocumentSyntaxException ex) {

			    	this.owner.logger.log(Level.INFO, this.owner.logPrefix() + "Nieudana pr\u00f3ba utworzenia obiektu TUnitName", ex);

			} catch (Throwable ex) {

				this.owner.logger.log(Level.INFO, this.owner.logPrefix() + "Nieudana pr\u00f3ba utworzenia obiektu TUnitName", ex);

			} finally {

				this.resultSet.a();

			}

		    // Listeners are called even when nothing changed and then receive an empty array. The
		    // values are bare indexes with no flags in the upper bits.
		    for (int i = 0; i < this.owner.unitListeners.getListeners().size(); i++) {

		        long[] newItemIndex = new long[entries.size()];
		        for (int j = 0; j < entries.size(); j++) {
		            newItemIndex[j] = ((IndexEntry) entries.get(j)).index;
		        }

				 this.owner.unitListeners.getListeners().get(i).itemsChanged(newItemIndex);

		    }
	}
}
