/*
 * Reads category-group rows from a cursor into the owner's categories list, tags list and
 * categoryIndex map, then passes the positions held in tags to each vatListeners listener. Each
 * non-deleted row is mapped to a record and either replaces the entry for its key or is appended.
 * Any failure while reading is logged at INFO and stops the read.
 */
package unnamed;

import java.util.GregorianCalendar;
import java.util.logging.Level;

class CategoryGroupLoader implements Runnable {
	private ResultCursor cursor;
	// number of rows read before a short pause
	final private int batchSize;
	final ProductBuffer owner;
	
	public CategoryGroupLoader( ProductBuffer owner, ResultCursor cursor) {
		this.owner = owner;
		batchSize = 100;
		this.cursor = cursor;
	}

	@Override
	public void run() {
		int index = -1;
		int ordinal = 0;
		// One timestamp for the whole run: every entry created below gets the same time, taken
		// before the first row.
		long timestamp = GregorianCalendar.getInstance()
				.getTimeInMillis();
		boolean isDirty = false;

		try {
			// read the result rows into the category lists
			while ( cursor.hasNext()) {
				isDirty = true;
				// Pauses 1 ms every 100 rows: rows 1 to 100 run without a pause, then the 101st
				// row sleeps first and ordinal restarts from 1.
				if ( ordinal >= batchSize ) {
					ordinal = 0;
					Thread.sleep( 1);
				}
				++ordinal;
				DataRecord row = cursor.current();
				// Rows with IsDeleted only mark a known category inactive. Unknown ids are ignored
				// and the row is never mapped.
				if ( row.hasValue( "IsDeleted")) {
					ItemKey id = row.getKey( "CatGroupId");
					index = owner.findCategoryIndex( id);
					if ( index >= 0 ) {
						owner.setCategoryActive( index, false);
					}
					continue;
				}
				CategoryGroupRecord catGroup = RecordMapper.mapCategoryGroup( row);
				// The code treats -1 as a key not yet known and any other value as that entry's
				// position in categories.
				index = owner.findCategoryIndex( catGroup.getKey());

				CategoryGroupEntry entry = 
						new CategoryGroupEntry( owner, catGroup, timestamp);

				// add the category into the sortable lists

				if ( index == -1 ) {
								
					// New keys go at the end, and tags and categoryIndex get the same position, so
					// the three structures stay in step.
					index = owner.categories.size();
					owner.categories.add( index, entry);
					owner.tags.add( new IndexEntry( owner, index));
					owner.categoryIndex.put( entry.categoryGroup.getKey().key(), new Integer(index));
				} else {
					// A known key replaces its entry in place, so tags and categoryIndex still
					// point to it.
					owner.categories.set(index, entry);
				}
			}
			if ( isDirty ) {
				CategoryGroupEntry newEntry;
				for ( int index3 = 0; index3 < owner.categories.size(); index3++) {
					newEntry = owner.categories.get( index3);
				}
			} // of if
		} catch(ProductException e1) {
			 owner.logger.log( Level.INFO, 
					owner.logPrefix() + "Nieudana próba utworzenia obiektu TCategoryGroup", e1);
		} catch ( InterruptedException e) {
			 owner.logger.log( Level.INFO, owner.prefix, e);
			 // Sets the interrupt flag again so the thread's caller can still see the
			 // interruption.
			 Thread.currentThread().interrupt();
		} catch ( DataException2 e) {
			 owner.logger.log( Level.INFO, 
					owner.logPrefix() + 
					"Nieoczekiwany brak kategorii podczas przeglądania zbioru wynikowego", e);
		} catch ( Exception e1 ) {
			 owner.logger.log( Level.INFO, 
					owner.logPrefix() + "Nieudany odczyt kategorii", e1);
		} catch (Throwable e) {
			 owner.logger.log( Level.INFO, 
					owner.logPrefix() + "Nieudany odczyt kategorii", e);
		} finally {
			cursor.close();
		}

		// Runs after the cursor is closed, even when reading failed; each listener gets its own
		// new array of the positions in tags, in tags order.
		for( int i = 0; i < owner.vatListeners.getListeners().size(); i++) {
			long[] list = new long[owner.tags.size()];
			for(int k = 0; k < owner.tags.size(); k++) {
				list[k] = owner.tags.get(k).index;
			} // of for loop
			owner.vatListeners.getListeners().get( i).onIdsLoaded( list);
		} // of for loop
	}
}
